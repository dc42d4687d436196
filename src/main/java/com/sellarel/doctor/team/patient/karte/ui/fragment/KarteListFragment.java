/*
 * Displays a list of records that its host supplies through setKartes, each row showing date,
 * content and an attachment count. The list and the adapter belong to the fragment rather than to
 * its view, so data set before onCreateView is shown once the view exists. The empty placeholder
 * is toggled both when the view is created and on each update.
 */
package com.sellarel.doctor.team.patient.karte.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.karte.bean.Karte;
import com.sellarel.framework.fragment.ContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The medical records of a patient that the host's filter shows: date, content and attachments.
 */
public class KarteListFragment extends ContentFragment {

    private final List<Karte> kartes = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use recycler_item_karte. The holder keeps no view references, so each bind
            // looks up its three TextViews again.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item_karte, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Karte karte = kartes.get(position);
            ((TextView) holder.itemView.findViewById(R.id.date_text)).setText(karte.date);
            ((TextView) holder.itemView.findViewById(R.id.content_text)).setText(karte.content);
            ((TextView) holder.itemView.findViewById(R.id.attachment_text)).setText(
                    karte.getAttachmentList().isEmpty() ? "" : "附件：" + karte.getAttachmentList().size());
        }

        @Override
        public int getItemCount() {
            return kartes.size();
        }
    };
    private View emptyView;

    public static KarteListFragment newInstance() {
        return new KarteListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_karte, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view);
        // Covers data set before the view existed, when setKartes could not reach emptyView.
        emptyView.setVisibility(kartes.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    public void setKartes(List<Karte> list) {
        kartes.clear();
        // A null list is treated as empty, so the placeholder appears.
        if (list != null) {
            kartes.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Before onCreateView emptyView is still null, so only the list is updated here.
        if (emptyView != null) {
            emptyView.setVisibility(kartes.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
