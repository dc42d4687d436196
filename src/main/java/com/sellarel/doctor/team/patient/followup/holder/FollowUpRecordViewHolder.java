/*
 * Displays one past follow-up record in a list row. A tap anywhere in the row passes the record
 * currently held by the binding to the FollowUpView listener.
 */
package com.sellarel.doctor.team.patient.followup.holder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpRecordsBinding;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;

public class FollowUpRecordViewHolder extends RecyclerView.ViewHolder {

    private RecyclerItemFollowUpRecordsBinding binding;

    public FollowUpRecordViewHolder(View rootView, FollowUpView<FollowUpRecordBean> listener) {
        super(rootView);
        binding = (RecyclerItemFollowUpRecordsBinding) DataBindingUtil.bind(rootView);
        // The listener is captured once at construction, so binding the holder to another record
        // changes what the click reports but not who receives it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(binding.getBean());
            }
        });
    }

    public void bind(FollowUpRecordBean item) {
        binding.setBean(item);
    }
}
