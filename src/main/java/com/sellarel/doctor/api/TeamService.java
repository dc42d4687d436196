/*
 * Declares the Retrofit form POST calls to the doctor team endpoints. Each method only maps its
 * arguments to form fields and its path to an Observable, and the request runs when the Observable
 * is subscribed to. The access token is the first field of every call. Responses are read into
 * NetworkResult, ApiResult, TeamMessageGroup, GroupConsultResult, a list of MessageBean or
 * ReadStatus, chosen by each method's return type.
 */
package com.sellarel.doctor.api;

import com.sellarel.doctor.bean.MessageBean;
import com.sellarel.doctor.bean.ReadStatus;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.consult.TeamMessageGroup;
import com.sellarel.framework.network.NetworkResult;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface behind TeamMessageApi: the team's messages, replies and records.
 */
public interface TeamService {

    /**
     * The Object parameters accept any value; Retrofit sends each one as its toString and leaves a
     * null one out of the form.
     */
    @FormUrlEncoded
    @POST("/doctor/teamMessageList")
    Observable<NetworkResult> loadTeamMessages(@Field("access_token") String token, @Field("serviceid") Object serviceId,
                                               @Field("start") Object start, @Field("type") Object type,
                                               @Field("length") Object length, @Field("direction") Object direction);

    /**
     * messageid is a primitive int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("/doctor/messageDetail")
    Observable<NetworkResult> loadMessage(@Field("access_token") String token, @Field("messageid") int id);

    /**
     * Null Integer arguments are left out of the form, so a caller can omit serviceid or help.
     */
    @FormUrlEncoded
    @POST("/doctor/sendTeamMessage")
    Observable<NetworkResult> sendTeamMessage(@Field("access_token") String token, @Field("serviceid") Integer serviceId,
                                              @Field("help") Integer helpAction, @Field("content") String content);

    /**
     * orderid, start and length are boxed, so any of them can be omitted by passing null.
     */
    @FormUrlEncoded
    @POST("/doctor/orderDoctors")
    Observable<TeamMessageGroup> queryDoctorInfo(@Field("access_token") String token, @Field("orderid") Integer orderId,
                                                 @Field("start") Integer start, @Field("length") Integer length);

    /**
     * The Java names differ from the field names: help is sent as feedback.
     */
    @FormUrlEncoded
    @POST("/doctor/replyMessage")
    Observable<ApiResult> submitReply(@Field("access_token") String token, @Field("content") String content,
                                      @Field("messageid") int messageId, @Field("feedback") String help,
                                      @Field("attachment") String attachment, @Field("extra") String extra);

    /**
     * patientIds, pic, voice and fu are plain strings, sent exactly as the caller built them.
     */
    @FormUrlEncoded
    @POST("/doctor/sendRecord")
    Observable<ApiResult> submitRecord(@Field("access_token") String token, @Field("content") String content,
                                       @Field("serviceid") Integer serviceId, @Field("patientids") String patientIds,
                                       @Field("pic") String pic, @Field("voice") String voice, @Field("fu") String fu);

    /**
     * Parameters map to fields by their annotations, not their names: option goes as doctors,
     * extra as content, extra2 as extra and extra3 as pic. A caller that goes by the Java names
     * would fill the wrong fields.
     */
    @FormUrlEncoded
    @POST("/doctor/groupConsult")
    Observable<TeamMessageContainer.GroupConsultResult> submitTeamMessage(@Field("access_token") String token,
                                                                          @Field("serviceid") Integer serviceId,
                                                                          @Field("patientid") Integer patientId,
                                                                          @Field("doctors") String option,
                                                                          @Field("content") String extra,
                                                                          @Field("extra") String extra2,
                                                                          @Field("pic") String extra3);

    /**
     * Typed as a bare List, so the response body must be a JSON array at the top level for the
     * converter to read it.
     */
    @FormUrlEncoded
    @POST("/doctor/messageCenter")
    Observable<List<MessageBean>> queryMessageList(@Field("access_token") String token, @Field("messageid") Integer messageId,
                                                   @Field("offset") Integer offset);

    @FormUrlEncoded
    @POST("/doctor/teamStatus")
    Observable<ApiResult> queryTeamStatus(@Field("access_token") String token, @Field("orderid") Integer orderId,
                                          @Field("group") String group);

    /**
     * Sends only the token.
     */
    @FormUrlEncoded
    @POST("/doctor/readStatus")
    Observable<ReadStatus> queryTeamInfo(@Field("access_token") String token);
}
