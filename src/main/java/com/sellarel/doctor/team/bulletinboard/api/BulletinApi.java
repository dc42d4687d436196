/*
 * Declares the Retrofit service for the team bulletin board, covering listing and fetching
 * notices, publishing notices, comments and articles, and deleting notices. Each call is a
 * form-encoded POST that sends the access token and service id. Each returns an RxJava Observable
 * of the Gson-parsed body, either a model type or ApiResult. Retrofit leaves out a form field
 * whose argument is null, so the optional Integer and String parameters can be passed as null.
 */
package com.sellarel.doctor.team.bulletinboard.api;

import com.sellarel.doctor.team.bulletinboard.model.NoticeDetail;
import com.sellarel.doctor.team.bulletinboard.model.NoticeList;
import com.sellarel.framework.task.ApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BulletinApi {

    /**
     * limit and end_time travel as plain form fields; the list call sends no page number of its
     * own.
     */
    @FormUrlEncoded
    @POST("/doctor/serviceNoticeList")
    Observable<NoticeList> getNoticeList(@Field("access_token") String mAccessToken, @Field("serviceid") Integer serviceId, @Field("limit") Integer limit, @Field("end_time") Integer endTime);

    /**
     * The caller fills only the content fields it needs for the given type and passes null for the
     * rest, which are then not sent.
     */
    @FormUrlEncoded
    @POST("/doctor/publishNotice")
    Observable<ApiResult> publishNotice(@Field("access_token") String accessToken, @Field("serviceid") Integer serviceId,
                                        @Field("type") Integer type, @Field("content") String content, @Field("articleid") Integer articleId, @Field("askid") Integer askId, @Field("title") String title, @Field("attachment") String attachment, @Field("voice") String voice);

    /**
     * commentid and at_commentid are optional and are dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("/doctor/publishComment")
    Observable<ApiResult> publishComment(@Field("access_token") String accessToken, @Field("serviceid") Integer serviceId,
                                         @Field("noticeid") Integer noticeId, @Field("content") String content, @Field("commentid") Integer commentId, @Field("at_commentid") Integer atCommentId);

    @FormUrlEncoded
    @POST("/doctor/serviceNoticeDetail")
    Observable<NoticeDetail> getNoticeDetail(@Field("access_token") String accessToken, @Field("serviceid") Integer serviceId, @Field("noticeid") Integer noticeId);

    @FormUrlEncoded
    @POST("/doctor/publishArticle")
    Observable<ApiResult> publishArticle(@Field("access_token") String accessToken, @Field("serviceid") Integer serviceId, @Field("article_type") Integer articleType, @Field("title") String title, @Field("content") String content);

    @FormUrlEncoded
    @POST("/doctor/deleteNotice")
    Observable<ApiResult> deleteNotice(@Field("access_token") String accessToken, @Field("serviceid") Integer serviceId,
                                       @Field("noticeid") Integer noticeId);
}
