/*
 * Declares the Retrofit service for the team assistant's education feature. It collects or
 * uncollects articles, edits and reads the service doctor's tags, runs a paged article search,
 * pushes an article into a conversation and fetches the tag list. Each method maps to one POST
 * path. Every method except the tag list is form-encoded and sends the caller's access_token as
 * its first field. Calls return RxJava 1 Observables, and the response body is converted into
 * ApiResult, a Gson JsonObject or typed lists by the converter configured on the Retrofit
 * instance.
 */
package com.sellarel.doctor.api;

import com.google.gson.JsonObject;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EducationApi {

    /**
     * 团队--->小助手--->教育
     * 文章收藏
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param articleId 文章id
     * @param delete    可选，如果包含表示取消收藏
     */
    @POST("/doctor/articleCollect")
    @FormUrlEncoded
    Observable<ApiResult> collectArticle(@Field("access_token") String token,
                                         @Field("serviceid") int serviceId,
                                         @Field("articleid") int articleId,
                                         @Field("delete") String delete
                                         );

    /**
     * 修改服务者信息
     *
     * @param token     调用者的token
     * @param tags      标签
     */
    @POST(" /doctor/serviceDoctorEdit")
    @FormUrlEncoded
    Observable<ApiResult> editServiceDoctor(@Field("access_token") String token,
                                            @Field("serviceid") int serviceId,
                                            @Field("tags") String tags
    );

    /**
     * 团队--->小助手--->教育
     * 文章搜索
     *
     * @param token        调用者的token
     * @param serviceId    服务包id
     * @param keyword      关键字
     * @param tag          搜索文章标签
     * @param limit        文章列表的分页加载条目的最大数目
     * @param offset       文章列表的分页加载条目的起始位置
     */
    @POST("/doctor/educationSearch")
    @FormUrlEncoded
    Observable<List<EducationArticle>> searchEducation(@Field("access_token") String token,
                                                       @Field("serviceid") int serviceId,
                                                       @Field("keyword") String keyword,
                                                       @Field("tag") String tag,
                                                       @Field("limit") Integer limit,
                                                       @Field("offset") Integer offset);

    /**
     * 获取服务者信息
     *
     * @param token     调用者的token
     */
    @POST("/doctor/serviceDoctor")
    @FormUrlEncoded
    Observable<JsonObject> getServiceDoctor(@Field("access_token") String token,
                                            @Field("serviceid") Integer serviceId);


    /**
     * 发送消息
     */
    @POST("/doctor/sendEducation")
    @FormUrlEncoded
    Observable<ApiResult> sendEducation(@Field("access_token") String token,
                                        @Field("messageid") Integer messageId,
                                        @Field("syncid") String syncId,
                                        @Field("serviceid") Integer serviceId,
                                        @Field("articleid") Integer articleid,
                                        @Field("isgroup") String isgroup,
                                        @Field("send_all") String sendAll);

    @POST("/doctor/educationTags")
    Observable<List<String>> getEducationTags();
}
