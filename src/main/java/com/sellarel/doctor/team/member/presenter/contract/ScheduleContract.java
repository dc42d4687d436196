/*
 * Pairs the schedule editing view and presenter: the presenter builds a WeekSchedule from a
 * referral for setTouchListener and saves an edited grid, after which the view is told through
 * onScheduleSaved.
 */
package com.sellarel.doctor.team.member.presenter.contract;

import android.content.Context;

import schedule.WeekSchedule;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.framework.mvp.BaseView;
import com.sellarel.framework.mvp.IPresenter;

public interface ScheduleContract {

    interface ScheduleView extends BaseView {
        void setTouchListener(WeekSchedule weekSchedule);
        void onScheduleSaved();
    }

    interface SchedulePresenter extends IPresenter<ScheduleView> {
        void showRefer(TeamReferBean result);

        void saveSchedule(Integer[][] mDefaultLrvValue, int[] mDayOfWeek, String accessToken, int serviceId, String memberId, Context context);
    }
}
