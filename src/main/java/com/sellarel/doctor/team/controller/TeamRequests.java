/*
 * Static wrappers around ServiceCouponApi, each building a proxy through ApiClient, calling one
 * coupon endpoint and composing it with handleResult so that callers subscribe to the returned
 * Observable. The method names describe teams, while the endpoints called are the coupon list,
 * update, send and send-history calls.
 */
package com.sellarel.doctor.team.controller;

import com.sellarel.doctor.api.ServiceCouponApi;
import com.sellarel.doctor.bean.ServiceScenario;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import rx.Observable;

public class TeamRequests {

    public static Observable<List<ServiceScenario>> getTeamMembers(String doctorId, int page) {
        // Emits the page of ServiceScenario values returned by getServiceCoupons.
        return ApiClient.create(ServiceCouponApi.class)
                .getServiceCoupons(doctorId, page)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> getTeamRecord(String doctorId, int teamId, String scenario) {
        return ApiClient.create(ServiceCouponApi.class)
                .updateServiceCoupon(doctorId, teamId, scenario)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> submitTeamRecord(String doctorId, int teamId, int memberId, String name, String scenario) {
        // Sends sendServiceCoupon with the team id, member id, name and scenario, and emits the
        // ApiResult.
        return ApiClient.create(ServiceCouponApi.class)
                .sendServiceCoupon(doctorId, teamId, memberId, name, scenario)
                .compose(ApiClient.handleResult());
    }

    public static Observable<List<ServiceScenario.ScenarioItem>> getTeamPatientList(String doctorId, int teamId, int page) {
        return ApiClient.create(ServiceCouponApi.class)
                .getServiceCouponSends(doctorId, teamId, page)
                .compose(ApiClient.handleResult());
    }
}
