/*
 * Drives the drug search screen. On start it either replays medicines handed over in the launching
 * intent or shows saved keywords, and it runs keyword searches while keeping a most-recent-first
 * history of at most 10 keywords. The history lives in memory and is mirrored into a CacheData
 * record keyed by syncId, type drug and subtype drug_search_history. historyCache is set either by
 * loadHistory or on the first save. After each write the record is read back so its id is copied
 * onto the held object. The view field must be set before loadFromIntent, since both of its
 * branches call the view.
 */
package com.sellarel.doctor.team.drug.persenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.doctor.bean.MedicineBean;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.drug.controller.DrugApi;
import com.sellarel.doctor.team.drug.model.BarcodeResult;
import com.sellarel.doctor.team.drug.persenter.contract.DrugSearchContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.util.ListUtils;
import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class DrugSearchPresenter extends BasePresenter<DrugSearchContract.SearchView2> implements DrugSearchContract.SearchPresenter {

    /**
     * Most recent first, no duplicates, and capped at 10 by both saveHistory and loadHistory.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Comes from the BarCodeState intent extra; it stays null when the intent or the extra is
     * missing.
     */
    private BarcodeResult drugState;
    private int syncId;
    /**
     * Null until history has been read or the first keyword has been saved.
     */
    private CacheData historyCache;

    public DrugSearchPresenter(int syncId) {
        this.syncId = syncId;
    }

    @Override
    public void loadFromIntent(Intent intent) {
        if (intent != null) {
            drugState = (BarcodeResult) intent.getSerializableExtra("BarCodeState");
        }
        // Medicines from an earlier scan take precedence, and history is loaded only when there
        // are none.
        if (drugState != null && !ListUtils.isEmpty(drugState.medicines)) {
            view.showLastSearch(drugState.medicines);
        } else {
            loadHistory();
        }
    }

    @Override
    public void search(final Context context, String accessToken, int serviceId, int page, final String keyWord) {
        // History is saved before the request is sent, so a keyword is kept even if the search
        // fails.
        saveHistory(keyWord);
        DrugApi.listDrugs(accessToken, serviceId, page, keyWord).subscribe(new ContextSubscriber<List<MedicineBean>>(context, "") {
            @Override
            public void onNext(List<MedicineBean> value) {
                handleResults(value);
            }

            public void handleResults(List<MedicineBean> value) {
                // The base subscriber's onNext runs first, and only then do the results reach the
                // view.
                super.onNext(value);
                view.showSearchResults(value);
            }
        });
    }

    private void saveHistory(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            // Removing and then inserting at index 0 moves a repeated keyword to the front instead
            // of duplicating it; for example, [b, a] plus a gives [a, b].
            searchHistory.remove(keyWord);
            searchHistory.add(0, keyWord);
            // 仅保留最新的10条
            if (searchHistory.size() > 10) {
                // A single insert can exceed the limit by at most one, so dropping the last item
                // brings the list back to 10.
                searchHistory.remove(searchHistory.size() - 1);
            }
            // A save without a prior load builds a record under the same keys that loadHistory
            // reads.
            if (historyCache == null) {
                historyCache = new CacheData();
                historyCache.setSyncId(syncId);
                historyCache.setType("drug");
                historyCache.setSubType("drug_search_history");
                historyCache.invalidate();
            }
            historyCache.save(searchHistory);

            // After the write, the record is read back by its keys and its id is copied onto
            // historyCache, so later saves carry the stored id.
            CacheDataController.writeCache(historyCache).map(new Func1<Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean aBoolean) {
                    return syncCacheId(aBoolean);
                }

                /**
                 * 保存后用CacheData的类型，子类型查询，并将id赋值回去
                 */
                public Boolean syncCacheId(Boolean value) {
                    CacheData readData = CacheDataController.read(syncId, "drug", "drug_search_history");
                    if (readData != null) {
                        historyCache.setId(readData.getId());
                    }
                    return value;
                }
            }).observeOn(MainThreadScheduler.mainThread()).subscribe(new SimpleSubscriber<>());
        }
    }

    private void loadHistory() {
        CacheDataController.readCache(syncId, "drug", "drug_search_history").observeOn(MainThreadScheduler.mainThread()).subscribe(new SimpleSubscriber<CacheData>() {
            @Override
            public void onNext(CacheData value) {
                handleHistory(value);
            }

            public void handleHistory(CacheData value) {
                super.onNext(value);
                historyCache = value;
                // The cast assumes the cached content is a list of strings.
                List<String> history = (List<String>) CacheData.convert(value);
                if (history != null) {
                    // Appended to whatever the list already holds rather than replacing it,
                    // skipping keywords already present and keeping at most 10.
                    for (String item : history) {
                        // Loaded keywords are appended behind any already saved in this session,
                        // skipping those already present.
                        if (!searchHistory.contains(item) && searchHistory.size() < 10) {
                            searchHistory.add(item);
                        }
                    }
                }
                // A copy is handed to the view so the view cannot change the presenter's list.
                view.showSearchHistory(new ArrayList<String>(searchHistory));
            }
        });
    }
}
