/*
 * Loads kartes and karte modules through KarteRequest and hands each result to the attached
 * KarteListView, together with the type that was requested. Both loads show a CustomDialogProgress
 * through DispatchSubscribe and register their subscription with addSubscription from
 * BasePresenter. The request arguments come from requestParams, whose fields the activity must
 * fill before the first load.
 */
package com.sellarel.doctor.team.patient.karte.presenter;

import android.content.Context;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.karte.api.KarteRequest;
import com.sellarel.doctor.team.patient.karte.bean.Karte;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.doctor.team.patient.karte.presenter.contract.KarteContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.network.RequestInfo;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import java.util.List;

public class KartePresenter extends BasePresenter<KarteContract.KarteListView> implements KarteContract.KarteView {

    /**
     * Carries the request arguments: label is sent as the access token, length as the user id
     * (syncid) and offset as the doctor id (serviceid).
     */
    public RequestInfo requestParams;


    public KartePresenter(RequestInfo requestParams) {
        this.requestParams = requestParams;
    }


    /**
     * The type is captured so that showKartes can report which filter the list belongs to.
     */
    public void loadKartes(Context context, final int type) {
        addSubscription(KarteRequest.fetchKartes( requestParams.label, requestParams.length,requestParams.offset, type)
                .subscribe(new DispatchSubscribe<List<Karte>>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onNext(List<Karte> list) {
                        onKartesLoaded(list);
                    }

                    private void onKartesLoaded(List<Karte> list) {
                        KartePresenter.this.view.showKartes(type, list);
                    }

                }));
    }

    public void loadKarteModules(Context context, final int type) {
        addSubscription(KarteRequest.fetchKarteModules(type, true)
                .subscribe(new DispatchSubscribe<List<KarteModule>>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onNext(List<KarteModule> list) {
                        onKarteModulesLoaded(list);
                    }

                    private void onKarteModulesLoaded(List<KarteModule> list) {
                        KartePresenter.this.view.showKarteModules(type, list);
                    }

                }));
    }


    public void onMessage(Context context, String message) {

    }
}
