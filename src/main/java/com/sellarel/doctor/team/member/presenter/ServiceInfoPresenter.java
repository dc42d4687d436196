/*
 * Keeps the referral chosen for a team service and loads that service's ServiceInfo for the view.
 * setReferBean must be called before loadServiceInfo, which reads referBean.serviceId to build the
 * request and passes each received ServiceInfo to showServiceInfo after the base subscriber's
 * onNext.
 */
package com.sellarel.doctor.team.member.presenter;

import android.content.Context;

import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.presenter.contract.ServiceInfoContract;
import com.sellarel.framework.mvp.BasePresenter;

public class ServiceInfoPresenter extends BasePresenter<ServiceInfoContract.ServiceInfoView> implements ServiceInfoContract.ServiceInfoPresenter{

    TeamReferBean referBean;

    public void setReferBean(TeamReferBean referBean) {
        this.referBean = referBean;
    }

    public TeamReferBean getReferBean() {
        return referBean;
    }

    public void loadServiceInfo(Context context, String accessToken) {
        // A null referBean fails here, before any request is made.
        addSubscription(
                TeamDoctorRequests.getServiceInfo(accessToken,referBean.serviceId)
                        .subscribe(new DispatchSubscribe<ServiceInfo>(context){
                            @Override
                            public void onNext(ServiceInfo serviceInfo) {
                                super.onNext(serviceInfo);
                                view.showServiceInfo(serviceInfo);
                            }
                        })
        );

    }
}
