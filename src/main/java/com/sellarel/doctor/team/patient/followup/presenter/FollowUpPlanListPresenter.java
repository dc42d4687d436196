/*
 * Fetches the plan list of one patient within a service and passes it to the view's showPlans,
 * with a progress dialog shown while the request runs.
 */
package com.sellarel.doctor.team.patient.followup.presenter;

import android.content.Context;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanListContract;
import com.sellarel.doctor.team.patient.followup.service.FollowUpService;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import java.util.List;

/**
 * Loads a patient's follow-up plans.
 */
public class FollowUpPlanListPresenter extends BasePresenter<FollowUpPlanListContract.FollowUpPlanListView> {

    public void getPlanList(Context context, String token, Integer serviceId, Integer syncId) {
        // serviceId and syncId pick the patient. Failures are left to DispatchSubscribe, since
        // only onSuccess is overridden here.
        addSubscription(FollowUpService.getFollowPlanList(token, serviceId, syncId)
                .subscribe(new DispatchSubscribe<List<FollowUpPlanBean>>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onSuccess(List<FollowUpPlanBean> plans) {
                        view.showPlans(plans);
                    }
                }));
    }
}
