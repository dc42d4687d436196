/*
 * Converts between the schedule grid the view edits and the ScheduleSlot list the server stores.
 * saveSchedule flattens an Integer[days][periods] grid into slots, serialises them with
 * ScheduleSlot.toJson2 and posts them with updateServiceRemark, telling the view once the request
 * stream completes. showRefer goes the other way, building a 7 by 3 WeekSchedule from a referral's
 * schedule2 list for setTouchListener.
 */
package com.sellarel.doctor.team.member.presenter;

import android.content.Context;

import schedule.WeekSchedule;
import com.sellarel.doctor.bean.ScheduleSlot;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.presenter.contract.ScheduleContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.ApiResult;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class SchedulePresenter extends BasePresenter<ScheduleContract.ScheduleView> implements ScheduleContract.SchedulePresenter {

    @Override
    public void saveSchedule(Integer[][] mDefaultLrvValue, int[] mDayOfWeek, String accessToken, int serviceId, String memberId, Context context) {
        // The initial capacity of 21 is seven days times three periods; the list still grows if
        // the grid is larger.
        List<ScheduleSlot> list = new ArrayList<>(21);
        // mDayOfWeek needs an entry for every row of mDefaultLrvValue, since row i is sent with
        // week mDayOfWeek[i].
        for (int i = 0; i < mDefaultLrvValue.length; i++) {
            for (int j = 0; j < mDefaultLrvValue[i].length; j++) {
                // Empty cells and cells holding ScheduleSlot.TYPE_FIRST are not sent, so only the
                // other types reach the server.
                if (mDefaultLrvValue[i][j] == null || mDefaultLrvValue[i][j].equals(ScheduleSlot.TYPE_FIRST))
                    continue;
                // Column j is a 0-based period sent as duration j + 1, the inverse of the - 1 in
                // showRefer: cell [2][0] with mDayOfWeek[2] = 3 becomes ScheduleSlot(3, 1, value).
                list.add(new ScheduleSlot(mDayOfWeek[i], j + 1, mDefaultLrvValue[i][j]));
            }
        }//for循环end

        addSubscription(
                TeamDoctorRequests.updateServiceRemark(
                        accessToken,
                        serviceId, memberId, ScheduleSlot.toJson2(list))
                        .filter(new Func1<ApiResult, Boolean>() {
                            @Override
                            public Boolean call(ApiResult apiResult) {
                                // Only a non-null result with error code 0 is passed on to the
                                // subscriber.
                                return apiResult != null && apiResult.getErrorCode() == 0;
                            }
                        })
                        .subscribe(new ContextSubscriber<ApiResult>(context, "") {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The view is notified from onCompleted, after the stream ends,
                                // rather than from onNext.
                                view.onScheduleSaved();
                            }
                        })
        );
    }


    @Override
    public void showRefer(TeamReferBean result) {
        List<ScheduleSlot> schedule = result.schedule2;
        int howManyDays = 7;
        int howManyTimeScope = 3;
        WeekSchedule weekSchedule = new WeekSchedule(howManyDays, howManyTimeScope, 0);
        for (ScheduleSlot day : schedule) {
            int selectDay = 0;
            // Weeks 1 to 6 keep their number as the day index and week 7 maps to 0; unmatched
            // values stay at 0.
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
            weekSchedule.set(selectDay, day.getDuration() - 1, day.getType());
        }
        view.setTouchListener(weekSchedule);
    }
}
