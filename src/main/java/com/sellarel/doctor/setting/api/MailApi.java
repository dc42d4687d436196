/*
 * Retrofit contract for the form-encoded POST that asks the doctor backend to send an email, with
 * token, address, subject and body fields.
 */
package com.sellarel.doctor.setting.api;

import com.sellarel.framework.task.ApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MailApi {

	/**
	 * The email parameter is sent under the form field named address, not email.
	 */
	@FormUrlEncoded
	@POST("/doctor/sendmail")
	Observable<ApiResult> sendMail(@Field("access_token") String access_token, @Field("address") String email, @Field("subject") String subject,
			@Field("body") String body);

}
