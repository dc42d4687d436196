/*
 * Static helpers for team doctor and service settings. Most methods create a DoctorService proxy
 * through ApiClient, call one endpoint and compose it with handleResult, leaving subscription to
 * the caller. loadAccountAndNotify instead runs a task and posts the parsed Account on the default
 * EventBus. Two pure helpers convert schedule entries: buildScheduleMap lays them onto a fixed
 * week-by-period grid, and toScheduleJson serialises a list into a JSON array string.
 */
package com.sellarel.doctor.team.controller;

import android.util.SparseArray;

import com.sellarel.CloudApplication;
import com.sellarel.doctor.api.DoctorService;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.ScheduleEntry;
import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.ServiceItemDes;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.task.LoadAccountTask;
import com.sellarel.doctor.team.member.result.SuspendInfo;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.SimpleTaskListener;
import com.sellarel.mcloud.util.ErrorHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class TeamDoctorRequests {

    /**
     * Wraps getServiceData; the Observable emits the TeamReferBean for one service.
     */
    public static Observable<TeamReferBean> getTeamReferral(String doctorId, int serviceId) {
        return ApiClient.create(DoctorService.class)
                .getServiceData(doctorId, serviceId)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> updateServiceSchedule(String doctorId, int serviceId, String name, String upData) {
        return ApiClient.create(DoctorService.class)
                .updateServiceSchedule(doctorId, serviceId, name, upData)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> addDoctor(String doctorId, int serviceId, String doctorIds, String introduce, String reason) {
        return ApiClient.create(DoctorService.class)
                .addDoctor(doctorId, serviceId, doctorIds, introduce, reason)
                .compose(ApiClient.handleResult());
    }

    /**
     * Wraps getProfile; serviceId is passed as a String here, unlike the int used by most other
     * methods.
     */
    public static Observable<Doctor> findDoctor(String doctorId, String serviceId, Integer type) {
        return ApiClient.create(DoctorService.class)
                .getProfile(doctorId, serviceId, type)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ServiceInfo> getServiceInfo(String doctorId, int serviceId) {
        return ApiClient.create(DoctorService.class)
                .getServiceInfo(doctorId, serviceId)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ServiceItemDes> getServiceItemDes(String doctorId, String serviceId, String itemId) {
        return ApiClient.create(DoctorService.class)
                .getServiceItem(doctorId, serviceId, itemId)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> updateServiceItemPrice(String doctorId, String serviceId, String itemName, String isOpen, String price, String name, String upData) {
        return ApiClient.create(DoctorService.class)
                .updateServiceItemPrice(doctorId, serviceId, itemName, isOpen, price, name, upData)
                .compose(ApiClient.handleResult());
    }

    /**
     * Wraps searchDoctors with an index, page size and condition string.
     */
    public static Observable<List<Doctor>> listDoctors(String doctorId, Integer idx, Integer size, String condition) {
        return ApiClient.create(DoctorService.class)
                .searchDoctors(doctorId, idx, size, condition)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> openVerify(String doctorId, int serviceId, String open) {
        return ApiClient.create(DoctorService.class)
                .openVerify(doctorId, serviceId, open)
                .compose(ApiClient.handleResult());
    }

    /**
     * Wraps suspendService; unlike the other setters, the Observable emits a SuspendInfo.
     */
    public static Observable<SuspendInfo> suspendService(String doctorId, int serviceId, String suspend, String suspendDesc) {
        return ApiClient.create(DoctorService.class)
                .suspendService(doctorId, serviceId, suspend, suspendDesc)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> updateServiceRemark(String doctorId, int serviceId, String remark, String upData) {
        return ApiClient.create(DoctorService.class)
                .updateServiceRemark(doctorId, serviceId, remark, upData)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> editServiceProfile(String doctorId, int serviceId, String description, String image) {
        return ApiClient.create(DoctorService.class)
                .editServiceProfile(doctorId, serviceId, description, image)
                .compose(ApiClient.handleResult());
    }


    /**
     * 加载账户信息，成功后通过EventBus发送
     */
    public static void loadAccountAndNotify(String userId, Integer type, Integer scenario) {
        // Delivers results only through EventBus: subscribers for Account receive it on success,
        // non-zero codes are shown through ErrorHelper, and a null result is ignored.
        LoadAccountTask task = new LoadAccountTask(userId, type, scenario);
        task.setTaskListener(new SimpleTaskListener() {
            @Override
            public void onComplete(int tag, ApiResult result) {
                super.onComplete(tag, result);
                if (result != null) {
                    HttpResult response = (HttpResult) result;
                    int statusCode = response.getErrorCode();
                    switch (statusCode) {
                        case 0:
                            Account account = new Account();
                            // parse fills a fresh Account from the response data before posting.
                            Account.parse(response.getData(), account);
                            EventBus.getDefault().post(account);
                            break;
                        default:
                            ErrorHelper.showError(CloudApplication.getInstance().getApplicationContext(), statusCode);
                            break;
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 将数据包装成7天、每天3个时间段的数组
     */
    public static SparseArray<ScheduleEntry> buildScheduleMap(List<ScheduleEntry> bean) {
        // Seeds all 21 slots, 7 weeks by 3 periods, with unselected entries. Each given entry that
        // passes isValid is marked selected and replaces its slot. With week 3 and duration 2 the
        // key is 3 * 10 + 2 = 32. When two entries share a key, the later one wins, and null or
        // empty input returns the all-unselected grid.
        final SparseArray<ScheduleEntry> map = new SparseArray<>();
        // key = week * 10 + duration, weeks 1..7, durations 1..3
        for (int i = 1; i <= 3; i++) {
            for (int j = 1; j <= 7; j++) {
                map.put(j * 10 + i, ScheduleEntry.of(j, i, false));
            }
        }

        if (bean != null && !bean.isEmpty()) {
            for (ScheduleEntry scheduleEntry : bean) {
                if (scheduleEntry != null && scheduleEntry.isValid()) {
                    final int key = scheduleEntry.week * 10 + scheduleEntry.duration;
                    // Sets the flag on the caller's own object, which is stored in the map as it
                    // is, not copied.
                    scheduleEntry.selected = true;
                    map.put(key, scheduleEntry);
                }
            }
        }

        return map;
    }

    /**
     * 将list数据转换成schedule字符串
     */
    public static String toScheduleJson(List<ScheduleEntry> mScheduleEntrys) {
        // Null or empty input gives an empty JSON array string. Each entry becomes an object with
        // only week and duration, and the selected flag is not written.
        final JSONArray jsonArray = new JSONArray();
        if (mScheduleEntrys == null || mScheduleEntrys.isEmpty())
            return jsonArray.toString();

        try {
            for (ScheduleEntry mScheduleEntry : mScheduleEntrys) {
                final JSONObject schedule = new JSONObject();
                schedule.put("week", mScheduleEntry.week);
                schedule.put("duration", mScheduleEntry.duration);
                jsonArray.put(schedule);
            }

        } catch (Exception xE) {
            xE.printStackTrace();
        }
        return jsonArray.toString();
    }


}
