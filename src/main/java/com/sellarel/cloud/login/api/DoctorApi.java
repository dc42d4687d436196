/*
 * Retrofit interface for the doctor account endpoints. Each call is a POST whose result comes back
 * as an RxJava Observable. All of them send form-encoded fields except getVerifyImage, which has
 * no body. Paths begin with '/', so Retrofit resolves them against the host root of the base URL.
 */
package com.sellarel.cloud.login.api;

import com.sellarel.cloud.login.controller.VerifyImageResult;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.ApiResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DoctorApi {

    /**
     * Each map entry becomes one form field, so the keys must match the server's field names.
     */
    @FormUrlEncoded
     @POST("/doctor/register")
     Observable<Doctor> register(@FieldMap Map<String, Object> map);

    /**
     * Posts the target with the verification id and code, a template number, and the check_exist
     * and check_code flags; the server's answer comes back as ApiResult.
     */
    @FormUrlEncoded
     @POST("/doctor/verify")
     Observable<ApiResult> verifyCode(
            @Field("target") String target,
            @Field("verifyid") String verifyid,
            @Field("verifycode") String verifycode,
            @Field("template") Integer template,
            @Field("check_exist") String check_exist,
            @Field("check_code") String check_code);

      /**
       * Sets a new password for the target, authorised by check_code.
       */
      @FormUrlEncoded
               @POST("/doctor/passwdRetrieve")
            Observable<ApiResult> retrievePassword(@Field("target") String target,
                                                      @Field("check_code") String check_code,
                                                      @Field("password_new") String password_new);

              @POST("/doctor/verifyImage")
           Observable<VerifyImageResult> getVerifyImage();

    /**
     * The logged-in doctor's account (its "data" keys: see Account); AccountProxy logs in with it.
     */
    @FormUrlEncoded
    @POST("/doctor/accountInfo")
    Observable<HttpResult> getAccountInfo(@Field("access_token") String token);

    /**
     * Logs in with a phone number and the encrypted password; answers the account (with its
     * access_token), as getAccountInfo does.
     */
    @FormUrlEncoded
    @POST("/doctor/login")
    Observable<HttpResult> login(@Field("target") String phone, @Field("password") String password);

}
