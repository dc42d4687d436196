/*
 * Shows one follow-up plan in a list row. bind puts the plan into the binding and formats its
 * start time through a string resource. Any tap on the row calls onClick, which hands the bound
 * plan to the FollowUpView listener.
 */
package com.sellarel.doctor.team.patient.followup.holder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpPlanRecordsBinding;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;

/**
 * 描述:随访计划列表项
 */

public class FollowUpPlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RecyclerItemFollowUpPlanRecordsBinding binding;
    private FollowUpView<FollowUpPlanBean> listener;

    public FollowUpPlanViewHolder(View rootView, FollowUpView<FollowUpPlanBean> listener) {
        super(rootView);
        this.listener = listener;
        binding = (RecyclerItemFollowUpPlanRecordsBinding) DataBindingUtil.bind(rootView);
        binding.getRoot().setOnClickListener(this);
    }

    public void bind(FollowUpPlanBean item) {
        binding.setBean(item);
        // The start time is passed as the format argument of follow_up_plan_base_time; a null
        // start time is rendered by the formatter as the text null.
        binding.startTimeText.setText(itemView.getContext().getString(R.string.follow_up_plan_base_time, item.getStartTime()));
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(binding.getBean());
    }
}
