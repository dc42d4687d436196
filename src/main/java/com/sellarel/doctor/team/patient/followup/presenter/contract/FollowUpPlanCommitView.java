package com.sellarel.doctor.team.patient.followup.presenter.contract;

import com.sellarel.framework.mvp.IView;

/**
 * The custom plan request screen.
 */
public interface FollowUpPlanCommitView extends IView {
}
