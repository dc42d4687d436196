/*
 * Thin static wrapper that builds the mail endpoint from the shared API client and applies its
 * standard scheduler transformer before returning the observable.
 */
package com.sellarel.doctor.setting.network;

import com.sellarel.doctor.setting.api.MailApi;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import rx.Observable;

public class MailSender {

	public static Observable<ApiResult> sendMail(String accessToken, String email, String subject, String body) {
		// The call is cold, so nothing is sent until the caller subscribes.
		return ApiClient.create(MailApi.class).sendMail(accessToken, email, subject, body).compose(ApiClient.<ApiResult>applySchedulers());
	}
}
