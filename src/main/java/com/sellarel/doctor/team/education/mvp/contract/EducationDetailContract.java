/*
 * Declares the calls between an article detail screen and its presenter: the presenter shares,
 * collects and sends an article and answers through the view's callbacks.
 */
package com.sellarel.doctor.team.education.mvp.contract;

import android.content.Context;

import com.sellarel.framework.mvp.IView;

/**
 * An article's detail page: collect it, share it, send it to patients or to a group.
 */
public interface EducationDetailContract {

    interface EducationDetailView extends IView {
        void onCollectToggled(boolean isCollected);

        void onCollectResult(int result);

        void onGroupSelectRequested(String article);

        void onSendToGroupSucceeded();

        void onSendSucceeded();
    }

    /**
     * Holds its own attachView and detachView pair; toggleCollect receives the article's current
     * collected state to flip.
     */
    interface EducationDetailPresenter {
        void attachView(IView view);

        void detachView();

        void share(Context context, int serviceId, int articleId);

        void toggleCollect(Context context, String token, int serviceId, int articleId, boolean isCollected);

        void sendArticle(Context context, String token, Integer messageId, String syncId, int serviceId, int articleId,
                         String isGroup, String sendAll, boolean toGroup);
    }
}
