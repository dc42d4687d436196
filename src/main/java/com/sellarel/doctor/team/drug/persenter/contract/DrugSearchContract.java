/*
 * Pairs the search presenter with its view: the presenter takes intent data and search requests,
 * and the view receives saved keywords, search results, or medicines carried over from a previous
 * scan.
 */
package com.sellarel.doctor.team.drug.persenter.contract;

import android.content.Context;
import android.content.Intent;

import com.sellarel.doctor.bean.MedicineBean;
import com.sellarel.framework.mvp.MvpPresenter;
import com.sellarel.framework.mvp.MvpView;

import java.util.List;

public class DrugSearchContract {

    public interface SearchPresenter extends MvpPresenter<SearchView2> {

        void search(Context context, String accessToken, int serviceId, int page, String keyWord);

        void loadFromIntent(Intent intent);
    }

    public interface SearchView2 extends MvpView<SearchPresenter> {
        void showSearchHistory(List<String> history);

        void showSearchResults(List<MedicineBean> results);

        void showLastSearch(List<MedicineBean> drugs);
    }

}
