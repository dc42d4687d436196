/*
 * Declares view callbacks for showing a loaded service item description and for learning that an
 * item was saved; the presenter interface adds no methods.
 */
package com.sellarel.doctor.team.member.presenter.contract;

import com.sellarel.doctor.bean.ServiceItemDes;
import com.sellarel.framework.mvp.BaseView;
import com.sellarel.framework.mvp.IPresenter;

public interface ServiceItemContract{

    interface ServiceItemView extends BaseView {

        void showServiceItem(ServiceItemDes des);

        void onServiceItemSaved();
    }

    interface ServiceItemPresenter extends IPresenter{
    }
}
