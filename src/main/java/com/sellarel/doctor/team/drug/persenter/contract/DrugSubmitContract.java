/*
 * Contract for reporting a drug: the presenter takes the submit request, and the view is called
 * back once it finishes.
 */
package com.sellarel.doctor.team.drug.persenter.contract;

import android.content.Context;

import com.sellarel.framework.mvp.MvpPresenter;
import com.sellarel.framework.mvp.MvpView;

public interface DrugSubmitContract {

    interface SubmitPresenter extends MvpPresenter<SubmitView> {
        void submit(Context context, String accessToken, Integer serviceId, int clientId, String manufactureName, String barcode, String remark);
    }

    interface SubmitView extends MvpView<SubmitPresenter> {
        void onSubmitFinished();
    }

}
