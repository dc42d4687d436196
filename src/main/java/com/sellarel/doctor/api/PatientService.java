package com.sellarel.doctor.api;

import com.sellarel.framework.network.BaseResult;
import com.sellarel.framework.network.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The patient calls of the loaders and tasks, answered as JSON (errcode, errmsg, data).
 */
public interface PatientService {

    @POST("/doctor/userQuery")
    @FormUrlEncoded
    Observable<HttpResult> queryUser(@Field("access_token") String token,
                                     @Field("target") String target,
                                     @Field("serviceid") Integer serviceId);

    /**
     * Adds a patient to a service: an existing patient (syncid) is invited, with create "Y" a new
     * patient is created from the given details.
     */
    @POST("/doctor/memberAdd")
    @FormUrlEncoded
    Observable<BaseResult> addMember(@Field("access_token") String token,
                                     @Field("serviceid") int serviceId,
                                     @Field("syncid") int syncId,
                                     @Field("nickname") String nickname,
                                     @Field("phone") String phone,
                                     @Field("idcard") String idCard,
                                     @Field("gender") String gender,
                                     @Field("birthday") String birthday,
                                     @Field("create") String create);

    /**
     * Saves a patient's profile in a service; data holds extra answers as a JSON object.
     */
    @POST("/doctor/userEdit")
    @FormUrlEncoded
    Observable<HttpResult> editUser(@Field("access_token") String token,
                                    @Field("serviceid") int serviceId,
                                    @Field("syncid") int syncId,
                                    @Field("phone") String phone,
                                    @Field("idcard") String idCard,
                                    @Field("gender") String gender,
                                    @Field("birthday") String birthday,
                                    @Field("tall") String tall,
                                    @Field("weight") String weight,
                                    @Field("athletetype") String athleteType,
                                    @Field("labor") String labor,
                                    @Field("service_pid") String servicePid,
                                    @Field("service_summary") String serviceSummary,
                                    @Field("data") String data);

    /**
     * Moves a patient into a service; one the server does not know (syncid 0) is created from the
     * nickname and id card (a card the reader read).
     */
    @POST("/doctor/userTransfer")
    @FormUrlEncoded
    Observable<HttpResult> transferUser(@Field("access_token") String token,
                                        @Field("serviceid") int serviceId,
                                        @Field("syncid") int syncId,
                                        @Field("type") int type,
                                        @Field("nickname") String nickname,
                                        @Field("idcard") String idCard);

    @POST("/doctor/userShare")
    @FormUrlEncoded
    Observable<HttpResult> shareToUser(@Field("access_token") String token,
                                       @Field("syncid") String syncId,
                                       @Field("type") int type);

    @POST("/doctor/teamSetting")
    @FormUrlEncoded
    Observable<HttpResult> getTeamSetting(@Field("access_token") String token);
}
