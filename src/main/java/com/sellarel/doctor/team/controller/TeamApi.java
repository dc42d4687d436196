/*
 * Wraps two DoctorService calls as Observables. Each one builds the service proxy through
 * ApiClient, forwards its arguments unchanged, and composes the shared result transformer, so
 * callers subscribe to ApiResult values.
 */
package com.sellarel.doctor.team.controller;

import com.sellarel.doctor.api.DoctorService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import java.util.Map;

import rx.Observable;

/**
 * Thin wrappers over DoctorService calls, each passed through the shared result transformer.
 */
public class TeamApi {

    /**
     * Forwards the whole map to DoctorService.editProfile.
     */
    public static Observable<ApiResult> queryByParams(Map<String, Object> map) {
        return ApiClient.createService(DoctorService.class)
                .editProfile(map)
                .compose(ApiClient.<ApiResult>resultTransformer());
    }


    /**
     * Forwards the four strings, in the same order, to DoctorService.postApply.
     */
    public static Observable<ApiResult> queryByFields(String token, String caretakerId,
                                                      String orderId, String tokenGroupId) {
        return ApiClient.createService(DoctorService.class)
                .postApply(
                        token,
                        caretakerId,
                        orderId,
                        tokenGroupId
                )
                .compose(ApiClient.<ApiResult>resultTransformer());
    }

}
