package com.sellarel.doctor.team.controller;

import com.sellarel.doctor.api.TeamService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import java.util.Map;

import rx.Observable;

/**
 * Thin wrappers over TeamService query calls, each passed through the shared result transformer.
 */
public class TeamApi {

    /**
     * The map is sent as given, so keys and values are entirely up to the caller.
     */
    public static Observable<ApiResult> queryByParams(Map<String, Object> map) {
        return ApiClient.createService(TeamService.class)
                .queryByParams(map)
                .compose(ApiClient.resultTransformer());
    }


    /**
     * All four fields are strings, forwarded in this order.
     */
    public static Observable<ApiResult> queryByFields(String token, String caretakerId,
                                                      String orderId, String tokenGroupId) {
        return ApiClient.createService(TeamService.class)
                .queryByFields(
                        token,
                        caretakerId,
                        orderId,
                        tokenGroupId
                )
                .compose(ApiClient.resultTransformer());
    }

}
