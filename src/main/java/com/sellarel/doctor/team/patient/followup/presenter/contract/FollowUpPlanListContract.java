package com.sellarel.doctor.team.patient.followup.presenter.contract;

import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.framework.mvp.IView;

import java.util.List;

/**
 * The follow-up plan list screen and what its presenter hands it.
 */
public class FollowUpPlanListContract {

    public interface FollowUpPlanListView extends IView {
        void showPlans(List<FollowUpPlanBean> plans);
    }
}
