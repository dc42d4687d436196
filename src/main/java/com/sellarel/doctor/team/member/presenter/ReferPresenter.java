/*
 * Fetches a team referral for a service and hands it to the view, and separately turns a
 * referral's schedule2 slot list into a 7-day by 3-period WeekSchedule that the view receives
 * through setTouchListener. loadRefer and showRefer do not call each other; the view decides when
 * to pass a loaded bean back into showRefer.
 */
package com.sellarel.doctor.team.member.presenter;

import android.content.Context;

import schedule.WeekSchedule;
import com.sellarel.doctor.bean.ScheduleSlot;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.presenter.contract.ReferContract;
import com.sellarel.framework.mvp.BasePresenter;

import java.util.List;

import rx.functions.Func1;

public class ReferPresenter extends BasePresenter<ReferContract.ReferView> implements ReferContract.ReferPresenter {

    @Override
    public void loadRefer(final Context context, String accessToken, int serviceId) {
        addSubscription(
                TeamDoctorRequests.getTeamReferral(accessToken, serviceId)
                        .filter(new Func1<TeamReferBean, Boolean>() {
                            @Override
                            public Boolean call(TeamReferBean teamReferBean) {
                                // Null beans are dropped here, so showTeamRefer is only ever
                                // called with a non-null referral.
                                return teamReferBean != null;
                            }
                        })
                        .subscribe(new ContextSubscriber<TeamReferBean>(context,"") {
                            @Override
                            public void onNext(TeamReferBean teamReferBean) {
                                super.onNext(teamReferBean);
                                view.showTeamRefer(teamReferBean);
                            }
                        })
        );
    }

    @Override
    public void showRefer(TeamReferBean result) {
        // result and its schedule2 list must be non-null; an empty list yields a WeekSchedule with
        // nothing set.
        List<ScheduleSlot> schedule = result.schedule2;
        int howManyDays = 7;
        int howManyTimeScope = 3;
        WeekSchedule weekSchedule = new WeekSchedule(howManyDays, howManyTimeScope, 0);
        for (ScheduleSlot day : schedule) {
            int selectDay = 0;
            // Weeks 1 to 6 keep their number as the day index and week 7 becomes index 0; any
            // other value matches no case and keeps selectDay at 0, the same day as week 7.
            switch (day.getWeek()) {
                case 1:
                    selectDay = 1;
                    break;
                case 2:
                    selectDay = 2;
                    break;
                case 3:
                    selectDay = 3;
                    break;
                case 4:
                    selectDay = 4;
                    break;
                case 5:
                    selectDay = 5;
                    break;
                case 6:
                    selectDay = 6;
                    break;
                case 7:
                    selectDay = 0;
                    break;
            }
            // Durations are 1-based and the WeekSchedule period index is 0-based, so a slot with
            // week 7, duration 3 and type t ends up as set(0, 2, t).
            weekSchedule.set(selectDay, day.getDuration() - 1, day.getType());
        }
        view.setTouchListener(weekSchedule);
    }
}
