/*
 * Retrofit declaration for fetching message data as a form-encoded POST whose Observable emits the
 * parsed MessageHomeData. Each parameter becomes one form field, and Retrofit leaves out any field
 * whose Integer value is null.
 */
package com.sellarel.doctor.team.msg.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.sellarel.doctor.team.msg.home.MessageHomeData;

import rx.Observable;

public interface MessageApi {
    @FormUrlEncoded
    @POST("/doctor/serviceMessage2")
    Observable<MessageHomeData> fetchMessages(@Field("access_token") String accessToken,
                                            @Field("serviceid") Integer serviceId,
                                            @Field("msgtype") Integer messageType,
                                            @Field("filter") Integer filter,
                                            @Field("msgstate") Integer messageState,
                                            @Field("limit") Integer limit,
                                            @Field("offset") Integer offset
                                            );
}
