/*
 * Pairs the check list presenter and view: the presenter loads cached history and builds factors,
 * and the view receives the hospital and item history lists to display.
 */
package com.sellarel.doctor.team.check.presenter.contract;

import com.sellarel.framework.mvp.BaseView;
import com.sellarel.framework.mvp.IPresenter;
import com.sellarel.mcloud.data.bean.dbtable.CheckListFactor;

import java.util.Date;
import java.util.List;

public class CheckListContract {
    public interface Presenter extends IPresenter<View2> {
        void loadCache();
        CheckListFactor createCheckListFactor(String name, String item, String value, String unit, Date date);
    }

    public interface View2 extends BaseView {
        void showHospitalHistory(List<String> hospitals);
        void showItemHistory(List<String> items);
    }
}
