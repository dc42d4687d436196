/*
 * Shows follow-up plan records in a RecyclerView, one FollowUpSearchViewHolder per record, each
 * inflated from the plan record layout. setItems replaces the stored list only when the new one is
 * non-empty, then redraws everything. The listener set through setOnClickListener is handed to
 * each holder as it is created, so it should be set before the list first appears.
 */
package com.sellarel.doctor.team.patient.followup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanRecordBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.holder.FollowUpSearchViewHolder;
import com.sellarel.framework.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowUpPlanAdapter extends RecyclerView.Adapter {
    /**
     * Read at holder creation, so holders made before a later setOnClickListener call keep the old
     * value.
     */
    private FollowUpView<FollowUpPlanRecordBean> onClickListener;
    private List<FollowUpPlanRecordBean> items = new ArrayList<>(0);

    public void setOnClickListener(FollowUpView<FollowUpPlanRecordBean> listener) {
        this.onClickListener = listener;
    }

    public void setItems(List<FollowUpPlanRecordBean> value) {
        // Only non-empty input is taken, so an empty list keeps the previous records on screen.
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
        bindRecord((FollowUpSearchViewHolder) holder, position);
    }

    public FollowUpSearchViewHolder createHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_follow_plan_record, parent, false);
        return new FollowUpSearchViewHolder(view, onClickListener);
    }

    public void bindRecord(FollowUpSearchViewHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, which is the size
        // of items.
        FollowUpPlanRecordBean record = items.get(position);
        holder.bind(record);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
