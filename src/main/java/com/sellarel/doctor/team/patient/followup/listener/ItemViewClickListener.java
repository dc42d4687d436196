package com.sellarel.doctor.team.patient.followup.listener;

import android.view.View;

/**
 * A tap on a follow-up row, with the row's view and bean.
 */
public interface ItemViewClickListener<T> {
    void onItemClick(View view, T bean);
}
