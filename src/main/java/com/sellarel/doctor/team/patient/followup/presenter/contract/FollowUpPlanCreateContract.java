package com.sellarel.doctor.team.patient.followup.presenter.contract;

import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanRecordBean;
import com.sellarel.framework.mvp.IView;

import java.util.List;

/**
 * The new-plan screen: the plan templates, then the plan made from the chosen one.
 */
public class FollowUpPlanCreateContract {

    public interface FollowUpPlanCreateView extends IView {
        void showPlans(List<FollowUpPlanRecordBean> templates);

        void onPlanLoaded(FollowUpPlanBean plan, Integer type, String title);
    }
}
