/*
 * Declares the follow-up HTTP endpoints as a Retrofit interface. Every method posts a form-encoded
 * body that carries the access token and service id, plus patient, plan or search fields, and
 * returns an RxJava Observable of the parsed response. FollowUpService gets an implementation from
 * ApiManager and forwards its arguments to these methods unchanged.
 */
package com.sellarel.doctor.team.patient.followup.api;

import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanRecordBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FollowUpApi {

    /**
     * Lists a patient's plans; the patient id is sent as the syncid field and each list element is
     * parsed into a FollowUpPlanBean.
     */
    @POST("/doctor/followPlanList")
    @FormUrlEncoded
    Observable<List<FollowUpPlanBean>> getFollowPlanList(@Field("access_token") String token,
                                                         @Field("serviceid") Integer mServiceID,
                                                         @Field("syncid") Integer mPatientId);

    /**
     * Sends planid, followid and the isstop flag along with the patient id, and parses the body as
     * one FollowUpPlanBean rather than a list.
     */
    @POST("/doctor/followPlanDetail")
    @FormUrlEncoded
    Observable<FollowUpPlanBean> getFollowPlanDetail(@Field("access_token") String token,
                                                     @Field("serviceid") Integer mServiceID,
                                                     @Field("planid") Integer mPlanType,
                                                     @Field("syncid") Integer mPatientId,
                                                     @Field("followid") Integer mFollowId,
                                                     @Field("isstop") String isStop);

    /**
     * Uploads a plan. The start time and a JSON string go out as the starttime and data form
     * fields, so the caller must serialise the payload to a string before calling.
     */
    @POST("/doctor/followPlanUpload")
    @FormUrlEncoded
    Observable<ApiResult> uploadFollowPlan(@Field("access_token") String token,
                                           @Field("serviceid") Integer mServiceID,
                                           @Field("planid") Integer mPlanType,
                                           @Field("syncid") Integer mPatientId,
                                           @Field("followid") Integer mFollowId,
                                           @Field("starttime") String startTime,
                                           @Field("data") String json);

    /**
     * Posts to the same path as getFollowPlanDetail but leaves out followid, and parses the
     * response only as a generic ApiResult instead of a plan.
     */
    @POST("/doctor/followPlanDetail")
    @FormUrlEncoded
    Observable<ApiResult> getFollowPlanStatus(@Field("access_token") String token,
                                              @Field("serviceid") Integer mServiceID,
                                              @Field("planid") Integer mPlanType,
                                              @Field("syncid") Integer mPatientId,
                                              @Field("isstop") String isStop);

    /**
     * Searches by keyword; the key is sent unchanged as the keyword field, and results are parsed
     * into FollowUpPlanRecordBean.
     */
    @POST("/doctor/followSearch")
    @FormUrlEncoded
    Observable<List<FollowUpPlanRecordBean>> searchFollow(@Field("access_token") String token,
                                                          @Field("serviceid") Integer mServiceID,
                                                          @Field("keyword") String key);

    /**
     * Lists a patient's past follow-up records, each parsed into FollowUpRecordBean.
     */
    @POST("/doctor/followRecord")
    @FormUrlEncoded
    Observable<List<FollowUpRecordBean>> getFollowRecords(@Field("access_token") String token,
                                                          @Field("serviceid") Integer mServiceID,
                                                          @Field("syncid") Integer mPatientId);
}
