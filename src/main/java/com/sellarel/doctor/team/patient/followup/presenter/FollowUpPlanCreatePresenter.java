/*
 * Two-step flow for making a plan: getPlans searches the templates that match a keyword and hands
 * them to the view, then createPlan fetches the plan the chosen template yields. Both requests
 * show a progress dialog while they run and register their subscription with addSubscription.
 * Results reach the view only through the onSuccess callbacks.
 */
package com.sellarel.doctor.team.patient.followup.presenter;

import android.content.Context;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanRecordBean;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanCreateContract;
import com.sellarel.doctor.team.patient.followup.service.FollowUpService;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import java.util.List;

/**
 * Loads the plan templates (found by keyword) and the plan that a chosen template makes.
 */
public class FollowUpPlanCreatePresenter extends BasePresenter<FollowUpPlanCreateContract.FollowUpPlanCreateView> {

    /**
     * key is the search keyword sent to searchFollow, and the result list goes to showPlans
     * unchanged.
     */
    public void getPlans(Context context, String token, Integer serviceId, String key) {
        addSubscription(FollowUpService.searchFollow(token, serviceId, key)
                .subscribe(new DispatchSubscribe<List<FollowUpPlanRecordBean>>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onSuccess(List<FollowUpPlanRecordBean> templates) {
                        view.showPlans(templates);
                    }
                }));
    }

    /**
     * The plan type sent as planid is the template's id; it is handed back with the plan.
     */
    public void createPlan(Context context, String token, Integer serviceId, Integer followId, Integer syncId,
                           final Integer planType, String isStop, final String title) {
        // The argument order differs from this method's, because the service takes planType before
        // syncId and followId. planType and title are final so the callback can hand them back
        // with the plan.
        addSubscription(FollowUpService.getFollowPlanDetail(token, serviceId, planType, syncId, followId, isStop)
                .subscribe(new DispatchSubscribe<FollowUpPlanBean>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onSuccess(FollowUpPlanBean plan) {
                        view.onPlanLoaded(plan, planType, title);
                    }
                }));
    }
}
