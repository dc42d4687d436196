/*
 * Loads and saves the details of one service item for the view. setServiceItem must supply the
 * item first; loadServiceItem requests its description by id and name, copies the local name and
 * enabled flag onto the reply, keeps the reply as the current item and shows it. saveServiceItem
 * sends an item's open flag, price, faceDoctor value and schedules, then tells the view it was
 * saved.
 */
package com.sellarel.doctor.team.member.presenter;

import android.content.Context;

import com.sellarel.doctor.bean.ServiceItemDes;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.presenter.contract.ServiceItemContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;

public class ServiceItemPresenter extends BasePresenter<ServiceItemContract.ServiceItemView> implements ServiceItemContract.ServiceItemPresenter {

    private ServiceItemDes serviceItem;

    public void setServiceItem(ServiceItemDes serviceItem) {
        this.serviceItem = serviceItem;
    }

    public void loadServiceItem(Context context, String accessToken) {
        addSubscription(
                TeamDoctorRequests.getServiceItemDes(
                        accessToken, serviceItem.serviceId + "", serviceItem.serviceName)
                        .subscribe(new DispatchSubscribe<ServiceItemDes>(context) {
                            @Override
                            public void onNext(ServiceItemDes serviceItemDes) {
                                super.onNext(serviceItemDes);
                                // Name and enabled flag come from the item held before the reply
                                // arrived and overwrite whatever the reply carried, so these two
                                // values survive each reload.
                                serviceItemDes.serviceName = serviceItem.serviceName;
                                serviceItemDes.enabled = serviceItem.enabled;
                                // Replacing the held item means the next load uses this reply's
                                // serviceId together with the carried-over name.
                                setServiceItem(serviceItemDes);
                                view.showServiceItem(serviceItemDes);
                            }
                        })
        );
    }


    public void saveServiceItem(Context context, String accessToken, ServiceItemDes item) {
        // The schedules are turned into JSON before the request is built and travel as one string
        // parameter.
        String serviceTimeJson = TeamDoctorRequests.toScheduleJson(item.schedules);

        // This subscriber is given a CustomDialogProgress, unlike the load call, and
        // view.onServiceItemSaved runs for each result it receives.
        addSubscription(
                TeamDoctorRequests.updateServiceItemPrice(
                        accessToken,
                        item.serviceId + "",
                        item.serviceName,
                        item.open,
                        item.price,
                        item.faceDoctor,
                        serviceTimeJson) .subscribe(new DispatchSubscribe<ApiResult>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        super.onNext(apiResult);
                        view.onServiceItemSaved();
                    }
                })
        );

    }
}
