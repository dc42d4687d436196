/*
 * Base type for rows of a plan's questionnaire list: subclasses get their view through the
 * constructor and fill it from a FollowUpItemBean in bind.
 */
package com.sellarel.doctor.team.patient.followup.holder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;

/**
 * A row of a follow-up plan's questionnaire list.
 */
public abstract class QuestionnaireViewHolder extends RecyclerView.ViewHolder {

    public QuestionnaireViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(FollowUpItemBean bean);
}
