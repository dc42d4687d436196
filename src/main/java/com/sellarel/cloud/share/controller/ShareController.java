/*
 * Builds the shareInfo form request and returns it as an Observable; nothing is sent until the
 * caller subscribes.
 */
package com.sellarel.cloud.share.controller;

import com.sellarel.cloud.share.bean.ShareResponse;
import com.sellarel.framework.network.ApiClient;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Asks the server what to share for a share type ("invite_doctor" ...) and an optional id.
 */
public class ShareController {

    interface ShareApi {
        @FormUrlEncoded
        @POST("/doctor/shareInfo")
        Observable<ShareResponse> shareInfo(@Field("access_token") String token, @Field("type") String type, @Field("id") String id);
    }

    public static Observable<ShareResponse> requestShareInfo(String token, String type, String id) {
        // ApiClient.transformer is applied here, so subscribers get the ShareResponse through it
        // rather than the raw call.
        return ApiClient.create(ShareApi.class).shareInfo(token, type, id).compose(ApiClient.<ShareResponse>transformer());
    }
}
