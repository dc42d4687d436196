package com.sellarel.doctor.team.patient.followup.presenter.contract;

import com.sellarel.framework.mvp.IView;

/**
 * The plan edit screen: told when the plan has been saved on the server.
 */
public class FollowUpPlanEditContract {

    public interface FollowUpPlanEditView extends IView {
        void onPlanCommitted();
    }
}
