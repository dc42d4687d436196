/*
 * Presenter for actions on an article, sending requests through EducationApi with ApiClient's
 * schedulers. It reports back to the view only while view is not null. toggleCollect sends "Y"
 * when isCollected is true and null otherwise, then reports success through onCollectToggled and
 * any error code through onCollectResult. sendArticle either asks the view to choose a group or
 * posts the article and says which kind of send succeeded. share makes no request of its own.
 */
package com.sellarel.doctor.team.education.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.api.EducationApi;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.team.education.mvp.contract.EducationDetailContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

/**
 * Collects (or cancels) an article, sends it to a patient's chat or, without one, to a group picked
 * first; sharing loads the account again, whose event starts the share.
 */
public class EducationDetailPresenterImpl extends BasePresenter<EducationDetailContract.EducationDetailView>
        implements EducationDetailContract.EducationDetailPresenter {

    /**
     * One API instance, made with the presenter, serves all its calls.
     */
    private final EducationApi api = ApiClient.create(EducationApi.class);

    @Override
    public void share(Context context, int serviceId, int articleId) {
        // Only asks AccountProxy to refresh the account; serviceId and articleId are not sent from
        // here.
        AccountProxy.getInstance().refreshAccount();
    }

    @Override
    public void toggleCollect(Context context, String token, int serviceId, int articleId, final boolean isCollected) {
        // true goes to the server as "Y" and false as null, so the request always carries the
        // state passed in.
        addSubscription(api.collectArticle(token, serviceId, articleId, isCollected ? "Y" : null)
                .compose(ApiClient.<ApiResult>applySchedulers())
                .subscribe(new ContextSubscriber<ApiResult>(context, "") {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // The view may have been detached before the answer came, so it is checked
                        // before each use.
                        if (view != null) {
                            view.onCollectToggled(isCollected);
                        }
                    }

                    @Override
                    public boolean onErrorCode(int code) {
                        if (view != null) {
                            view.onCollectResult(code);
                        }
                        // The view hears every error code, but this returns true only for 70002
                        // and 70003 and false for all others; ContextSubscriber decides what that
                        // answer changes.
                        return code == 70002 || code == 70003;
                    }
                }));
    }

    @Override
    public void sendArticle(Context context, String token, Integer messageId, String syncId, int serviceId, int articleId,
                            String isGroup, String sendAll, final boolean toGroup) {
        // With toGroup false and syncId empty, an article id of 12 gives
        // onGroupSelectRequested("12") and no request; with toGroup true, an empty syncId is still
        // sent.
        if (!toGroup && TextUtils.isEmpty(syncId)) {
            if (view != null) {
                view.onGroupSelectRequested(String.valueOf(articleId));
            }
            return;
        }
        addSubscription(api.sendEducation(token, messageId, syncId, serviceId, articleId, isGroup, sendAll)
                .compose(ApiClient.<ApiResult>applySchedulers())
                .subscribe(new ContextSubscriber<ApiResult>(context, "正在发送，请稍候……") {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // Checked once here, since both branches below use the view.
                        if (view == null) {
                            return;
                        }
                        if (toGroup) {
                            view.onSendToGroupSucceeded();
                        } else {
                            view.onSendSucceeded();
                        }
                    }
                }));
    }
}
