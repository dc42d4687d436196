/*
 * Wraps EducationApi calls for publishing, tag lookup and editing, article search and collecting.
 * Each method builds the API observable and applies ApiClient.applySchedulers before returning it.
 * No request is made until the caller subscribes. fetchArticleTags also turns the service JSON
 * into a list of tag strings.
 */
package com.sellarel.doctor.team.education.controller;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sellarel.doctor.api.EducationApi;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class EducationController {
    /**
     * Created once per controller in the constructor. Every method goes through getApi.
     */
    private EducationApi api;

    public EducationController() {
        api = ApiClient.create(EducationApi.class);
    }

    public EducationApi getApi() {
        return api;
    }

    /**
     * 发表文章
     */
    public Observable<ApiResult> postArticle(final String token, final Integer serviceId, final String patientId,
                                             final Integer flag, final Integer moduleType, final String title,
                                             final String url) {
        Observable<ApiResult> apiResultObservable = getApi().sendEducation(
                token, serviceId, patientId, flag, moduleType, title, url).compose(ApiClient.<ApiResult>applySchedulers());
        return apiResultObservable;
    }

    /**
     * 医生标签列表
     */
    public Observable<List<String>> getTags() {
        // Takes no token or service, unlike the other lookups. It returns the tag list the API
        // gives.
        return getApi().getEducationTags().compose(ApiClient.<List<String>>applySchedulers());
    }

    /**
     * 根据标签搜索宣教
     */
    public Observable<List<EducationArticle>> fetchArticles(final String token, final int serviceId, final String patientId,
                                                            final String tag, final Integer flag,
                                                            final Integer moduleType) {
        Observable<List<EducationArticle>> educationBulletinObservable = getApi().searchEducation(
                token, serviceId, patientId, tag, flag, moduleType).compose(ApiClient.<List<EducationArticle>>applySchedulers());
        return educationBulletinObservable;
    }

    /**
     * 获取服务的标签列表
     */
    public Observable<List<String>> fetchArticleTags(final String token, final int serviceId) {
        // The map step reads the "tags" array from the service JSON and turns it into strings with
        // Gson. If the key is missing or is not an array, the exception thrown inside map ends the
        // stream with onError instead of emitting a list.
        Observable<List<String>> tagsObservable = getApi().getServiceDoctor(token, serviceId)
                .map(new Func1<JsonObject, List<String>>() {
                    @Override
                    public List<String> call(JsonObject o) {
                        return parseTags(o);
                    }

                    public List<String> parseTags(JsonObject o) {
                        JsonArray array = o.get("tags").getAsJsonArray();
                        List<String> tags = new Gson().fromJson(
                                array, new TypeToken<List<String>>() {}.getType());
                        return tags;
                    }
                }).compose(ApiClient.<List<String>>applySchedulers());
        return tagsObservable;
    }

    /**
     * 编辑服务医生信息
     */
    public Observable<ApiResult> saveTags(final String token, final int serviceId, final String tags) {
        // Calls editServiceDoctor with the given service and tags.
        return getApi().editServiceDoctor(token, serviceId, tags).compose(ApiClient.<ApiResult>applySchedulers());
    }

    /**
     * 收藏文章
     */
    public Observable<ApiResult> collectArticle(final String token, final int articleId, final int serviceId, final boolean toCollect) {
        String collect = toCollect ? "Y" : "";
        Observable<ApiResult> apiResultObservable = getApi().collectArticle(token, articleId, serviceId, collect)
                .compose(ApiClient.<ApiResult>applySchedulers());
        return apiResultObservable;
    }
}
