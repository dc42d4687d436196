/*
 * Holds the view interface that FollowUpRecordPresenter calls back with a patient's loaded
 * follow-up records.
 */
package com.sellarel.doctor.team.patient.followup.presenter.contract;

import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;
import com.sellarel.framework.mvp.IView;

import java.util.List;

/**
 * The follow-up record list screen.
 */
public class FollowUpRecordContract {

    public interface FollowUpRecordView extends IView {
        void showRecords(List<FollowUpRecordBean> records);
    }
}
