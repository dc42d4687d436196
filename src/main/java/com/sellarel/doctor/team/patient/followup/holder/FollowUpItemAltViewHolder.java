/*
 * Binds a plan question item to a records-style row layout through the bind method of
 * QuestionnaireViewHolder. When the whole row is tapped, it passes the bound item to the
 * FollowUpView listener.
 */
package com.sellarel.doctor.team.patient.followup.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpQuestionnaireRecordsBinding;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.holder.base.QuestionnaireViewHolder;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;

public final class FollowUpItemAltViewHolder extends QuestionnaireViewHolder {

    private RecyclerItemFollowUpQuestionnaireRecordsBinding binding;

    public FollowUpItemAltViewHolder(View itemView, final FollowUpView<FollowUpItemBean> onClickListener) {
        super(itemView);

        this.binding = DataBindingUtil.bind(itemView);

        // The click reads the bean from the binding when it happens, so it reports the item from
        // the most recent bind call, not the first one.
        itemView.setOnClickListener(view -> onClickListener.onItemClick(binding.getBean()));
    }

    @Override
    public void bind(FollowUpItemBean bean) {
        binding.setBean(bean);
    }
}
