/*
 * Wraps each FollowUpApi call in a static helper. Each helper asks ApiManager for the Retrofit
 * implementation of the interface, forwards its arguments unchanged and composes the result with
 * ApiManager's shared transformer. Callers therefore get the interface's Observable types, and any
 * common response handling lives in that transformer. The class keeps no state between calls.
 */
package com.sellarel.doctor.team.patient.followup.service;

import com.sellarel.doctor.team.patient.followup.api.FollowUpApi;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanRecordBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;
import com.sellarel.framework.network.ApiManager;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import rx.Observable;

public final class FollowUpService {

    /**
     * The json argument is sent as the data form field exactly as given, so it must already be
     * serialised.
     */
    public static Observable<ApiResult> uploadFollowPlan(String token, Integer mServiceID, Integer mPlanType, Integer mPatientId, Integer mFollowId, String startTime, String json) {
        return ApiManager.getService(FollowUpApi.class)
                .uploadFollowPlan(token, mServiceID, mPlanType, mPatientId, mFollowId, startTime, json)
                .compose(ApiManager.getTransformer());
    }

    public static Observable<List<FollowUpPlanRecordBean>> searchFollow(String token, Integer mServiceID, String key) {
        return ApiManager.getService(FollowUpApi.class)
                .searchFollow(token, mServiceID, key)
                .compose(ApiManager.getTransformer());
    }

    public static Observable<List<FollowUpPlanBean>> getFollowPlanList(String token, Integer mServiceID, Integer mPatientId) {
        return ApiManager.getService(FollowUpApi.class)
                .getFollowPlanList(token, mServiceID, mPatientId)
                .compose(ApiManager.getTransformer());
    }

    /**
     * Uses the same path as getFollowPlanStatus; this version adds followId and expects a full
     * FollowUpPlanBean.
     */
    public static Observable<FollowUpPlanBean> getFollowPlanDetail(String token, Integer mServiceID, Integer mPlanType, Integer mPatientId, Integer mFollowId, String isStop) {
        return ApiManager.getService(FollowUpApi.class)
                .getFollowPlanDetail(token, mServiceID, mPlanType, mPatientId, mFollowId, isStop)
                .compose(ApiManager.getTransformer());
    }

    /**
     * Leaves out followId and returns only the generic ApiResult rather than a parsed plan.
     */
    public static Observable<ApiResult> getFollowPlanStatus(String token, Integer mServiceID, Integer mPlanType, Integer mPatientId, String isStop) {
        return ApiManager.getService(FollowUpApi.class)
                .getFollowPlanStatus(token, mServiceID, mPlanType, mPatientId, isStop)
                .compose(ApiManager.getTransformer());
    }

    public static Observable<List<FollowUpRecordBean>> getFollowRecords(String token, Integer mServiceID, Integer mPatientId) {
        return ApiManager.getService(FollowUpApi.class)
                .getFollowRecords(token, mServiceID, mPatientId)
                .compose(ApiManager.getTransformer());
    }
}
