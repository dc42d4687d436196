/*
 * Binds a plan question item to a footer-style row layout through the bind method of
 * QuestionnaireViewHolder. Only the actionView inside the row is clickable, and a tap passes the
 * bound item to FollowUpView.
 */
package com.sellarel.doctor.team.patient.followup.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpQuestionnaireFooterBinding;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.holder.base.QuestionnaireViewHolder;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;

public final class FollowUpItemViewHolder extends QuestionnaireViewHolder {
    private final RecyclerItemFollowUpQuestionnaireFooterBinding binding;

    public FollowUpItemViewHolder(View itemView, final FollowUpView<FollowUpItemBean> onClickListener) {
        super(itemView);
        this.binding = DataBindingUtil.bind(itemView);

        // Taps elsewhere in the row are not handled here; only this view forwards the bean that
        // the last bind call set.
        this.binding.actionView.setOnClickListener(view -> onClickListener.onItemClick(binding.getBean()));
    }

    @Override
    public void bind(FollowUpItemBean bean) {
        binding.setBean(bean);
    }
}
