package com.sellarel.doctor.api;

import com.sellarel.framework.task.ApiResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface behind TeamApi: the doctor's profile fields and the authentication request.
 */
public interface TeamService {

    @FormUrlEncoded
    @POST("/doctor/profileEdit")
    Observable<ApiResult> queryByParams(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/doctor/applyPost")
    Observable<ApiResult> queryByFields(@Field("access_token") String token, @Field("attachment") String attachment,
                                        @Field("certnumber") String certnumber, @Field("idcode") String idcode);
}
