/*
 * Fetches the follow-up records of one patient within a service and passes them to the view's
 * showRecords, with a progress dialog shown while the request runs.
 */
package com.sellarel.doctor.team.patient.followup.presenter;

import android.content.Context;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpRecordContract;
import com.sellarel.doctor.team.patient.followup.service.FollowUpService;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import java.util.List;

/**
 * Loads a patient's follow-up records.
 */
public class FollowUpRecordPresenter extends BasePresenter<FollowUpRecordContract.FollowUpRecordView> {

    public void getRecords(Context context, String token, Integer serviceId, Integer syncId) {
        // serviceId and syncId pick the patient. Failures are left to DispatchSubscribe, since
        // only onSuccess is overridden here.
        addSubscription(FollowUpService.getFollowRecords(token, serviceId, syncId)
                .subscribe(new DispatchSubscribe<List<FollowUpRecordBean>>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onSuccess(List<FollowUpRecordBean> records) {
                        view.showRecords(records);
                    }
                }));
    }
}
