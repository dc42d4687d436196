package com.sellarel.doctor.api;

import com.sellarel.framework.task.ApiResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Team and doctor calls of TeamApi: a profile edit with any fields, and the doctor's
 * authentication papers.
 */
public interface TeamService {

    @FormUrlEncoded
    @POST("/doctor/profileEdit")
    Observable<ApiResult> queryByParams(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/doctor/authentication")
    Observable<ApiResult> queryByFields(@Field("access_token") String token,
                                        @Field("idcardurl") String idCardUrl,
                                        @Field("license") String license,
                                        @Field("idcode") String idCode);
}
