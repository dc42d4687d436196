/*
 * Groups the view callback that receives a loaded ServiceInfo with a presenter interface that adds
 * nothing to IPresenter.
 */
package com.sellarel.doctor.team.member.presenter.contract;

import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.framework.mvp.BaseView;
import com.sellarel.framework.mvp.IPresenter;

public class ServiceInfoContract {

    public interface ServiceInfoView extends BaseView{
        void showServiceInfo(ServiceInfo serviceInfo);
    }

    public interface ServiceInfoPresenter extends IPresenter{

    }
}
