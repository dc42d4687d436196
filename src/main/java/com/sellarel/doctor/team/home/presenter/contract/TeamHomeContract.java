/*
 * Declares the presenter and view roles for the team home screen. The view is given hideProgress
 * and onDataLoaded, which TeamHomePresenter calls after each load.
 */
package com.sellarel.doctor.team.home.presenter.contract;

import com.sellarel.doctor.team.home.model.PagedResponse;
import com.sellarel.framework.mvp.IPresenter;
import com.sellarel.framework.mvp.IView;

/**
 * 首页的契约
 */
public interface TeamHomeContract {

    interface TeamHomeContractBase extends IPresenter {

    }

    interface TeamHomeView extends IView {

        void hideProgress();                 //加载一次 清除一次进度条的显示

        void onDataLoaded(PagedResponse data); //返回存在 空的情况


    }
}
