/*
 * Shows up to three cluster labels as text items in a RecyclerView. When clicks are enabled,
 * tapping any label opens ClusterChooseActivity with the adapter's single cluster type and value.
 * updateItems replaces the list and those settings together and redraws.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.cluster.ClusterChooseActivity;
import com.sellarel.doctor.team.patient.cluster.model.ClusterItem;

import java.util.ArrayList;
import java.util.List;

public class ClusterLabelAdapter extends RecyclerView.Adapter<ClusterLabelAdapter.LabelViewHolder> {

    List<ClusterItem> items = new ArrayList<>();
    Context context;
    int clusterType;
    int clusterValue;

    //默认可点
    boolean clickable = true;

    public ClusterLabelAdapter(List<ClusterItem> clusterItems, Context aContext, int type, int value, boolean aclickable) {
        items = clusterItems;
        context = aContext;
        clusterType = type;
        clusterValue = value;
        clickable = aclickable;
    }

    public void updateItems(List<ClusterItem> clusterItems, int type, int value, boolean aclickable) {
        items = clusterItems;
        clusterType = type;
        clusterValue = value;
        clickable = aclickable;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        View convertView = View.inflate(context, R.layout.list_item_patient_info_label, null);
        LabelViewHolder labelViewHolder = new LabelViewHolder(convertView);
        return labelViewHolder;
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        holder.label.setText(items.get(position).getText());
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, type and value are read when the tap happens, not at bind time, so a
                // later updateItems also changes what labels that are already bound do.
                if (clickable) {
                    ClusterChooseActivity.start(context, clusterType, clusterValue);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // 最多只显示三个
        return items.size() <= 3 ? items.size() : 3;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public LabelViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

}
