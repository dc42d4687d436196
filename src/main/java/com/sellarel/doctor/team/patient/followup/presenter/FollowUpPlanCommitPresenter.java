package com.sellarel.doctor.team.patient.followup.presenter;

import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanCommitView;
import com.sellarel.framework.mvp.BasePresenter;

/**
 * Presenter of the custom plan request screen, which sends its request itself.
 */
public class FollowUpPlanCommitPresenter extends BasePresenter<FollowUpPlanCommitView> {
}
