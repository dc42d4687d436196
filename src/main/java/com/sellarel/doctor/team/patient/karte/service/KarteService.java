/*
 * Retrofit interface for three form-encoded POST endpoints for kartes. Each method returns an
 * RxJava Observable and sends its parameters as the named form fields.
 */
package com.sellarel.doctor.team.patient.karte.service;

import com.sellarel.doctor.team.patient.karte.bean.Karte;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface KarteService {

    // attachment: file paths separated by ","
    @FormUrlEncoded
    @POST("/doctor/consultAdd")
    Observable<ApiResult> addKarte(@Field("access_token") String accessToken,
                                   @Field("syncid") int userId,
                                   @Field("serviceid") int doctorId,
                                   @Field("date") String consultDate,
                                   @Field("type") int type,
                                   @Field("content") String content,
                                   @Field("attachment") String attachment
    );

    /**
     * Lists the kartes for one syncid/serviceid pair, filtered by type. KarteActivity passes 0 for
     * all types and 1 to 3 for a single type.
     */
    @FormUrlEncoded
    @POST("/doctor/consultList")
    Observable<List<Karte>> fetchKartes(@Field("access_token") String accessToken,
                                        @Field("syncid") int userId,
                                        @Field("serviceid") int doctorId,
                                        @Field("type") int type
    );


    /**
     * The full field carries "Y" or "N", as built by KarteRequest.fetchKarteModules.
     */
    @FormUrlEncoded
    @POST("/doctor/consultModules")
    Observable<List<KarteModule>> fetchKarteModules(@Field("type") int type,
                                                    @Field("full") String full);

}
