/*
 * Binds a list of clusters to check-box rows and reads the selection back out. The adapter keeps
 * the caller's list by reference and writes each toggle straight into the item's selected field as
 * Y or N. getSelectedClusters, and any other holder of the same items, therefore sees the current
 * state.
 */
package com.sellarel.doctor.team.patient.cluster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.cluster.model.ClusterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The clusters of a service as check boxes: a cluster the patient is in ("Y") starts checked.
 */
public class ClusterItemAdapter extends RecyclerView.Adapter<ClusterItemAdapter.ClusterViewHolder> {

    private List<ClusterItem> clusters;
    private final Context context;

    public ClusterItemAdapter(List<ClusterItem> clusters, Context context) {
        this.clusters = clusters;
        this.context = context;
    }

    public void setClusters(List<ClusterItem> clusters) {
        this.clusters = clusters;
        notifyDataSetChanged();
    }

    /**
     * Returns the items whose selected value is exactly Y, in list order; null or any other value
     * counts as unselected.
     */
    public List<ClusterItem> getSelectedClusters() {
        List<ClusterItem> selected = new ArrayList<>();
        for (ClusterItem item : clusters) {
            if (TextUtils.equals("Y", item.getSelected())) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public ClusterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClusterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_cluster, parent, false));
    }

    @Override
    public void onBindViewHolder(ClusterViewHolder holder, int position) {
        final ClusterItem item = clusters.get(position);
        holder.checkBox.setText(item.getText());
        // setChecked does not fire an OnClickListener, and it runs before the listener is
        // replaced, so binding a recycled row never rewrites an item.
        holder.checkBox.setChecked(TextUtils.equals("Y", item.getSelected()));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked here is already
                // the new state.
                item.setSelected(((CheckBox) v).isChecked() ? "Y" : "N");
            }
        });
    }

    @Override
    public int getItemCount() {
        return clusters.size();
    }

    static class ClusterViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ClusterViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_cluster);
        }
    }
}
