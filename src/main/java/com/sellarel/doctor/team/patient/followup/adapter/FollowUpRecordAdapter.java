/*
 * Backs a RecyclerView of follow-up records, one FollowUpRecordViewHolder per record, built from
 * the records layout. The adapter keeps its own copy of the records: setItems replaces it only
 * with a non-empty list and asks for a full redraw, and binding reads from it by position. The
 * click listener is passed into each holder at creation, so setting it later reaches only holders
 * created afterwards.
 */
package com.sellarel.doctor.team.patient.followup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.holder.FollowUpRecordViewHolder;
import com.sellarel.framework.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowUpRecordAdapter extends RecyclerView.Adapter {
    private FollowUpView<FollowUpRecordBean> onClickListener;
    private List<FollowUpRecordBean> items = new ArrayList<>(0);

    public void setOnClickListener(FollowUpView<FollowUpRecordBean> listener) {
        this.onClickListener = listener;
    }

    public void setItems(List<FollowUpRecordBean> value) {
        // An empty replacement is ignored, so the old records stay visible instead of an empty
        // list.
        if (!ListUtils.isEmpty(value)) {
            items.clear();
            items.addAll(value);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createHolder returns only FollowUpRecordViewHolder, which is why this cast holds.
        bindRecord((FollowUpRecordViewHolder) holder, position);
    }

    public FollowUpRecordViewHolder createHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_follow_up_records, parent, false);
        return new FollowUpRecordViewHolder(view, onClickListener);
    }

    public void bindRecord(FollowUpRecordViewHolder holder, int position) {
        // Looks up the record at the bound position and passes it to the holder to fill its views.
        FollowUpRecordBean record = items.get(position);
        holder.bind(record);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
