/*
 * Displays one search result, a FollowUpPlanRecordBean, in a row. Only its actionView reacts to
 * taps, passing the bound record to the FollowUpView supplied at construction.
 */
package com.sellarel.doctor.team.patient.followup.holder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.kidney.binding.RecyclerItemFollowPlanRecordBinding;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanRecordBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;

public class FollowUpSearchViewHolder extends RecyclerView.ViewHolder {

    private RecyclerItemFollowPlanRecordBinding binding;

    public FollowUpSearchViewHolder(View rootView, FollowUpView<FollowUpPlanRecordBean> followUpView) {
        super(rootView);
        binding = (RecyclerItemFollowPlanRecordBinding) DataBindingUtil.bind(rootView);
        // The bean is read at click time, so a reused holder reports the record from its latest
        // bind rather than the one it was first bound with.
        binding.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUpView.onItemClick(binding.getBean());
            }
        });
    }

    public void bind(FollowUpPlanRecordBean item) {
        binding.setBean(item);
    }
}
