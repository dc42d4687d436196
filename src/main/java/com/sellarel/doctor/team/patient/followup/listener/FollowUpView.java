package com.sellarel.doctor.team.patient.followup.listener;

/**
 * A tap on a follow-up row, with the row's bean.
 */
public interface FollowUpView<T> {
    void onItemClick(T bean);
}
