/*
 * Offers static entry points for the bulletin board calls. Each method forwards its arguments
 * unchanged to the matching BulletinApi method. It then composes ApiClient's shared transformer
 * onto the returned Observable before handing it back. The BulletinApi proxy is created by
 * ApiClient on first use and reused for every later call.
 */
package com.sellarel.doctor.team.bulletinboard.repository;

import com.sellarel.doctor.team.bulletinboard.api.BulletinApi;
import com.sellarel.doctor.team.bulletinboard.model.NoticeDetail;
import com.sellarel.doctor.team.bulletinboard.model.NoticeList;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import rx.Observable;

public class BulletinRepository {

    /**
     * Shared by all methods and only touched through getApi.
     */
    private static BulletinApi api;

    /**
     * Synchronized so two threads arriving together cannot both see null and each create a proxy;
     * after the first call it just returns the cached one.
     */
    private static synchronized BulletinApi getApi(){
        if(api == null){
            api = ApiClient.create(BulletinApi.class);
        }

        return api;
    }

    public static Observable<NoticeList> getNoticeList(String mAccessToken, Integer serviceId, Integer limit, Integer endTime) {
        // Every endpoint goes through the same compose step, so callers receive each Observable
        // with identical handling applied.
        return getApi().getNoticeList(mAccessToken, serviceId, limit, endTime).compose(ApiClient.transformer());
    }

    public static Observable<ApiResult> publishNotice(String accessToken, Integer serviceId,
                                                      Integer type, String content, Integer articleId, Integer askId, String title, String attachment, String voice) {

        return getApi().publishNotice(accessToken, serviceId, type, content, articleId, askId, title, attachment, voice).compose(ApiClient.transformer());
    }

    public static Observable<ApiResult> publishComment(String accessToken, Integer serviceId, Integer noticeId, String content, Integer commentId, Integer atCommentId) {
        return getApi().publishComment(accessToken, serviceId, noticeId, content, commentId, atCommentId).compose(ApiClient.transformer());
    }

    public static Observable<NoticeDetail> getNoticeDetail(String accessToken, Integer serviceId, Integer noticeId) {
        return getApi().getNoticeDetail(accessToken, serviceId, noticeId).compose(ApiClient.transformer());
    }

    public static Observable<ApiResult> publishArticle(String accessToken, Integer serviceId, Integer articleType, String title, String content) {
        return getApi().publishArticle(accessToken, serviceId, articleType, title, content).compose(ApiClient.transformer());
    }

    public static Observable<ApiResult> deleteNotice(String accessToken, Integer serviceId,
                                                     Integer noticeId) {
        return getApi().deleteNotice(accessToken, serviceId, noticeId).compose(ApiClient.transformer());
    }
}
