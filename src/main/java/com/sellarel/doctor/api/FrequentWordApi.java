package com.sellarel.doctor.api;

import com.sellarel.doctor.team.msg.commonlanguage.bean.CommonLanguage;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 常用语相关接口
 */
public interface FrequentWordApi {

    /**
     * 获取常用语列表
     *
     * @param accessToken 用户token
     * @return 常用语列表
     */
    @POST("/doctor/frequentWord2")
    @FormUrlEncoded
    Observable<List<CommonLanguage>> getFrequentWords(
            @Field("access_token") String accessToken,
            @Field("messageid") Integer messageId
    );

    /**
     * 删除用户选择的常用语
     *
     * @param accessToken 用户token
     * @param id 常用语id
     * @return ApiResult
     */
    @POST("/doctor/delFrequentWord")
    @FormUrlEncoded
    Observable<ApiResult> deleteFrequentWord(
            @Field("access_token") String accessToken,
            @Field("id") int id
    );

    /**
     * 添加常用语
     *
     * @param accessToken 用户token
     * @param content 常用语内容
     * @return ApiResult
     */
    @POST("/doctor/addFrequentWord")
    @FormUrlEncoded
    Observable<ApiResult> addFrequentWord(
            @Field("access_token") String accessToken,
            @Field("messageid") int messageId,
            @Field("content") String content
    );
}
