/*
 * Wraps FrequentWordApi calls for listing, adding and deleting common phrases, and applies the
 * shared ServiceFactory transformer to each Observable it returns.
 */
package com.sellarel.doctor.team.msg.commonlanguage;

import android.content.Context;

import com.sellarel.doctor.api.FrequentWordApi;
import com.sellarel.doctor.team.msg.commonlanguage.bean.CommonLanguage;
import com.sellarel.framework.network.ServiceFactory;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import rx.Observable;

public class CommonLanguageRepository {

    /**
     * Calls ServiceFactory.create on every request; unlike TeamMessageRepository, no service
     * instance is cached here.
     */
    private static FrequentWordApi getApi() {
        return ServiceFactory.create(FrequentWordApi.class);
    }

    /**
     * 请求常用语列表
     */
    public static Observable<List<CommonLanguage>> loadCommonLanguages(Context context,
            String token, int msgId) {
        return getApi().getFrequentWords(token, msgId).compose(ServiceFactory.<List<CommonLanguage>>transformer());
    }

    /**
     * Sends the phrase text as a new entry for the given message id through addFrequentWord, and
     * hands the caller the raw ApiResult.
     */
    public static Observable<ApiResult> updateCommonLanguage(String token, int msgid, String
            title) {
        return getApi().addFrequentWord(token, msgid, title).compose(ServiceFactory.<ApiResult>transformer());
    }

    /**
     * rid is the phrase id that CommonListAdapter stores as the row's view tag on a long press.
     */
    public static Observable<ApiResult> deleteCommonLanguage(String token, int rid) {
        return getApi().deleteFrequentWord(token, rid).compose(ServiceFactory.<ApiResult>transformer());
    }

}
