/*
 * Static entry points that create a KarteService through ApiClient and return RxJava Observables
 * for listing kartes, adding a karte and loading karte modules. Each call passes its arguments
 * straight through and applies ApiClient.transformer() to the resulting stream.
 */
package com.sellarel.doctor.team.patient.karte.api;

import com.sellarel.doctor.team.patient.karte.bean.Karte;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.doctor.team.patient.karte.service.KarteService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import rx.Observable;

public class KarteRequest {

    public static Observable<List<Karte>> fetchKartes(String accessToken, int userId, int doctorId, int type) {
        return ApiClient.create(KarteService.class)
                .fetchKartes(accessToken, userId, doctorId, type)
                .compose(ApiClient.transformer());
    }

    public static Observable<ApiResult> addKarte(String accessToken, int userId, int doctorId, String consultDate, int type, String content, String attachment) {
        return ApiClient.create(KarteService.class)
                .addKarte(accessToken, userId, doctorId, consultDate, type, content, attachment)
                .compose(ApiClient.transformer());
    }

    public static Observable<List<KarteModule>> fetchKarteModules(int type, boolean full) {
        return ApiClient.create(KarteService.class)
                .fetchKarteModules(type, full?"Y":"N")
                .compose(ApiClient.transformer());
    }
}
