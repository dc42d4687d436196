/*
 * Sends a drug report to the service and tells the view when the stream ends. The filter drops
 * null results and results with a non-zero error code before onNext. onCompleted, and with it
 * onSubmitFinished, still runs whenever the stream completes, whether or not the result passed. An
 * error goes to onError instead, so the view is not told.
 */
package com.sellarel.doctor.team.drug.persenter;

import android.content.Context;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.drug.controller.DrugApi;
import com.sellarel.doctor.team.drug.persenter.contract.DrugSubmitContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.ApiResult;

import rx.functions.Func1;

public class DrugSubmitPresenter extends BasePresenter<DrugSubmitContract.SubmitView> implements DrugSubmitContract.SubmitPresenter {

    @Override
    public void submit(Context context, String accessToken, Integer serviceId, int clientId, String manufactureName, String barcode, String remark) {
        addSubscription(DrugApi.submitDrug(accessToken, serviceId, clientId, manufactureName, barcode, remark)
                .filter(new Func1<ApiResult, Boolean>() {
                    @Override
                    public Boolean call(ApiResult apiResult) {
                        // A result is passed on only when it exists and its error code is exactly
                        // 0.
                        return apiResult != null && apiResult.getErrorCode() == 0;
                    }
                })
                .subscribe(new DispatchSubscribe<ApiResult>(context) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view is told the submit finished only after the base subscriber's
                        // own handling in onCompleted.
                        view.onSubmitFinished();
                    }
                }));
    }
}
