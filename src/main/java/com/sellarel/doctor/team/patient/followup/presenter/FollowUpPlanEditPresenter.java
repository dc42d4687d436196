/*
 * Sends a whole edited plan in one request. commitPlan turns the items into a JSON string and
 * uploads it with the plan's ids and start time. It calls onPlanCommitted on the view once the
 * request succeeds.
 */
package com.sellarel.doctor.team.patient.followup.presenter;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanEditContract;
import com.sellarel.doctor.team.patient.followup.service.FollowUpService;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import java.util.List;

/**
 * Saves an edited plan: its items (with their intervals) go out as JSON of their exposed fields.
 */
public class FollowUpPlanEditPresenter extends BasePresenter<FollowUpPlanEditContract.FollowUpPlanEditView> {

    public void commitPlan(Context context, String token, Integer serviceId, Integer planType, Integer syncId,
                           Integer followId, String startTime, List<FollowUpItemBean> items) {
        // Only fields marked @Expose reach the JSON, so a new FollowUpItemBean field is left out
        // unless it is annotated; an empty list becomes "[]".
        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(items);
        addSubscription(FollowUpService.uploadFollowPlan(token, serviceId, planType, syncId, followId, startTime, json)
                .subscribe(new DispatchSubscribe<ApiResult>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // The ApiResult body is not read; success alone triggers the callback.
                        view.onPlanCommitted();
                    }
                }));
    }
}
