package com.sellarel.doctor.team.education.mvp.contract;

import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.framework.mvp.IView;

import java.util.List;

/**
 * The education page: the doctor's tags as tabs, the tag picker and the list of articles.
 */
public interface EducationContract {

    interface EducationView extends IView {
        void showTags(List<String> tags);

        void showTagPicker(List<String> tags);

        void reload();

        void hideLoading();

        void showArticles(List<EducationArticle> articles, int offset);
    }
}
