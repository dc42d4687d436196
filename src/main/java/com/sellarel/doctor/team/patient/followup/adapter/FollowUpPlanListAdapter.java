/*
 * Lists follow-up plans in a RecyclerView, using FollowUpPlanViewHolder rows inflated from the
 * plan records layout. Data enters only through setItems, which swaps in a copy of a non-empty
 * list and triggers a full refresh. Each holder receives whatever listener is stored when it is
 * created, so setOnClickListener belongs before the first layout.
 */
package com.sellarel.doctor.team.patient.followup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.holder.FollowUpPlanViewHolder;
import com.sellarel.framework.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowUpPlanListAdapter extends RecyclerView.Adapter {
    private FollowUpView<FollowUpPlanBean> onClickListener;
    private List<FollowUpPlanBean> items = new ArrayList<>(0);

    public void setOnClickListener(FollowUpView<FollowUpPlanBean> listener) {
        this.onClickListener = listener;
    }

    public void setItems(List<FollowUpPlanBean> value) {
        // A list reported empty is ignored, so the previous plans stay listed.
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
        // The cast holds because createHolder builds only FollowUpPlanViewHolder instances.
        bindPlan((FollowUpPlanViewHolder) holder, position);
    }

    public FollowUpPlanViewHolder createHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_follow_up_plan_records, parent, false);
        return new FollowUpPlanViewHolder(view, onClickListener);
    }

    public void bindPlan(FollowUpPlanViewHolder holder, int position) {
        // Each bind looks up the plan by position and lets the holder fill its views from it.
        FollowUpPlanBean record = items.get(position);
        holder.bind(record);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
