/*
 * Runs four requests for the article page through EducationController and hands each result to the
 * attached view. The four are the doctor's tags for a service, the full tag list for the picker, a
 * tag save that makes the view reload, and one page of articles. Each subscription goes to
 * addSubscription from the base presenter. Each success callback first checks that a view is still
 * attached, so a response that arrives after detaching changes nothing on screen.
 */
package com.sellarel.doctor.team.education.mvp;

import android.content.Context;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.doctor.team.education.controller.EducationController;
import com.sellarel.doctor.team.education.mvp.contract.EducationContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

/**
 * Loads the doctor's tags of a service, every tag there is, and the service's articles a page at a
 * time; saving the tags reloads the page.
 */
public class EducationPresenter extends BasePresenter<EducationContract.EducationView> {

    /**
     * Count of articles asked for in each loadArticles request; which page comes back depends only
     * on the offset argument.
     */
    private static final int PAGE_SIZE = 20;

    private final EducationController controller = new EducationController();

    public void loadTags(Context context, String token, int serviceId) {
        addSubscription(controller.fetchArticleTags(token, serviceId)
                .subscribe(new DispatchSubscribe<List<String>>(context) {
                    @Override
                    public void onSuccess(List<String> tags) {
                        if (view != null) {
                            view.showTags(tags);
                        }
                    }
                }));
    }

    public void loadAllTags(Context context) {
        addSubscription(controller.getTags()
                .subscribe(new DispatchSubscribe<List<String>>(context) {
                    @Override
                    public void onSuccess(List<String> tags) {
                        if (view != null) {
                            view.showTagPicker(tags);
                        }
                    }
                }));
    }

    /**
     * The chosen tags travel as one string; on success the view is only told to reload, not handed
     * new data.
     */
    public void saveTags(Context context, String token, int serviceId, String tags) {
        addSubscription(controller.saveTags(token, serviceId, tags)
                .subscribe(new DispatchSubscribe<ApiResult>(context) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        if (view != null) {
                            view.reload();
                        }
                    }
                }));
    }

    /**
     * offset is final so the success callback can pass the very same value back to showArticles
     * together with the page it fetched.
     */
    public void loadArticles(Context context, String token, int serviceId, final int offset) {
        addSubscription(controller.fetchArticles(token, serviceId, null, null, PAGE_SIZE, offset)
                .subscribe(new DispatchSubscribe<List<EducationArticle>>(context) {
                    @Override
                    public void onSuccess(List<EducationArticle> articles) {
                        if (view != null) {
                            view.showArticles(articles, offset);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this request hides the loading state on failure, after the base
                        // subscriber has handled the error; the three tag requests leave it
                        // unchanged.
                        super.onError(e);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                }));
    }
}
