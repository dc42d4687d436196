/*
 * Pairs the referral screen's view and presenter: the presenter fetches a TeamReferBean and builds
 * a WeekSchedule from it, and the view shows the bean and receives the schedule through
 * setTouchListener.
 */
package com.sellarel.doctor.team.member.presenter.contract;

import android.content.Context;

import schedule.WeekSchedule;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.framework.mvp.BaseView;
import com.sellarel.framework.mvp.IPresenter;

public interface ReferContract{
    interface ReferView extends BaseView {
        void showTeamRefer(TeamReferBean teamRefer);
        void setTouchListener(WeekSchedule weekSchedule);
    }
    interface ReferPresenter extends IPresenter<ReferView> {
        void loadRefer(Context context,String accessToken,int serviceId);
        void showRefer(TeamReferBean result);
    }
}
