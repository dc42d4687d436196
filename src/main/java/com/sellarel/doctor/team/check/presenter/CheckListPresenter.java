/*
 * Keeps two short lists of recently entered hospital names and check item names for one sync id,
 * each backed by a cache record typed "check" with the subtype "check_hospt" or "check_item".
 * loadCache reads both records on its own asynchronous path, appends what is stored to the
 * in-memory lists and hands each list to the view. createCheckListFactor first records the given
 * name and item in those lists, trims each to three and writes them back, then builds the factor
 * through CheckListRepository. The lists and the two CacheData records are shared between the load
 * and save paths, so the lists only start from stored entries once loadCache's reads have
 * delivered.
 */
package com.sellarel.doctor.team.check.presenter;

import android.text.TextUtils;

import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.check.data.CheckListRepository;
import com.sellarel.doctor.team.check.presenter.contract.CheckListContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;
import com.sellarel.mcloud.data.bean.dbtable.CheckListFactor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Func1;

public class CheckListPresenter extends BasePresenter<CheckListContract.View2> implements CheckListContract.Presenter {

    /**
     * Recent hospital names, oldest first and newest last, never more than three after a save;
     * this same list object is what the view receives.
     */
    private List<String> hospitalHistory = new ArrayList<>();
    private List<String> itemHistory = new ArrayList<>();
    /**
     * Record that persists hospitalHistory; null until a read delivers one or the first save
     * creates it, and after each write its id is copied from the stored row.
     */
    private CacheData hospitalCache;
    private CacheData itemCache;

    /**
     * Scopes both cache records, for reads and writes alike.
     */
    private int syncId;

    public CheckListPresenter(int syncId) {
        this.syncId = syncId;
    }

    @Override
    public void loadCache() {
        loadHospitalHistory();
        loadItemHistory();
    }

    @Override
    public CheckListFactor createCheckListFactor(String name, String item, String value, String unit, Date date) {
        saveHospitalHistory(name);
        saveItemHistory(item);
        return CheckListRepository.buildFactor(name, item, value, unit, date);
    }

    /**
     * Reads the hospital record and delivers it on the thread chosen by MainThreadScheduler;
     * stored entries are appended to, not swapped in for, whatever the list already holds.
     */
    private void loadHospitalHistory() {
        CacheDataController.readCache(syncId, "check", "check_hospt")
                .compose(MainThreadScheduler.apply())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The base subscriber passes Object, so the value is cast to CacheData
                        // here before handling.
                        onHospitalCache((CacheData) o);
                    }

                    public void onHospitalCache(CacheData cacheData) {
                        // Keeps the base SimpleSubscriber's onNext behaviour before this handler's
                        // own work.
                        super.onNext(cacheData);
                        hospitalCache = cacheData;
                        // convert yields the stored list, or null when there is nothing to use;
                        // null leaves the list unchanged.
                        List<String> items = (List<String>) CacheData.convert(hospitalCache);
                        if (items != null) {
                            hospitalHistory.addAll(items);
                        }
                        // Runs even when nothing was stored, so the view gets the list as it
                        // stands, possibly empty.
                        view.showHospitalHistory(hospitalHistory);
                    }
                });
    }

    /**
     * Same flow as loadHospitalHistory, for the "check_item" record and itemHistory.
     */
    private void loadItemHistory() {
        CacheDataController.readCache(syncId, "check", "check_item")
                .compose(MainThreadScheduler.apply())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onItemCache((CacheData) o);
                    }

                    public void onItemCache(CacheData cacheData) {
                        super.onNext(cacheData);
                        itemCache = cacheData;
                        List<String> items = (List<String>) CacheData.convert(itemCache);
                        if (items != null) {
                            itemHistory.addAll(items);
                        }
                        view.showItemHistory(itemHistory);
                    }
                });
    }

    /**
     * A null or empty name is skipped entirely: no list change and no write. Removing before
     * adding moves a repeated name to the end instead of duplicating it. For example [A, B, C]
     * plus B gives [A, C, B]; adding D then gives [A, C, B, D], which is four entries, so index 0
     * is dropped, leaving [C, B, D].
     */
    private void saveHospitalHistory(String name) {
        if (!TextUtils.isEmpty(name)) {
            // keep only the three most recent entries, newest last
            hospitalHistory.remove(name);
            hospitalHistory.add(name);
            if (hospitalHistory.size() > 3) {
                hospitalHistory.remove(0);
            }

            // A new record gets the same sync id, type and subtype that loadHospitalHistory reads
            // by, so a later load finds it.
            if (hospitalCache == null) {
                hospitalCache = new CacheData();
                hospitalCache.setSyncId(syncId);
                hospitalCache.setType("check");
                hospitalCache.setSubType("check_hospt");
            }
            // Stores the current list in the record before it is written, so the write carries the
            // trimmed list.
            hospitalCache.save(hospitalHistory);

            // After the write, the stored row is read back by the same keys and its id is copied
            // onto hospitalCache, so a record created here carries its stored id into the next
            // write; the Boolean write result passes through unchanged.
            CacheDataController.writeCache(hospitalCache)
                    .map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean aBoolean) {
                            CacheData data = CacheDataController.read(syncId, "check", "check_hospt");
                            // If the read-back finds nothing, hospitalCache keeps whatever id it
                            // had.
                            if (data != null) {
                                hospitalCache.setId(data.getId());
                            }
                            return aBoolean;
                        }
                    })
                    .compose(MainThreadScheduler.apply())
                    .subscribe(new SimpleSubscriber());
        }
    }

    /**
     * Mirrors saveHospitalHistory for items: skips empty input, moves a repeat to the end, keeps
     * three, and writes the "check_item" record.
     */
    private void saveItemHistory(String item) {
        if (!TextUtils.isEmpty(item)) {
            // keep only the three most recent entries, newest last
            itemHistory.remove(item);
            itemHistory.add(item);
            if (itemHistory.size() > 3) {
                itemHistory.remove(0);
            }

            if (itemCache == null) {
                itemCache = new CacheData();
                itemCache.setSyncId(syncId);
                itemCache.setType("check");
                itemCache.setSubType("check_item");
            }
            itemCache.save(itemHistory);

            CacheDataController.writeCache(itemCache)
                    .map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean aBoolean) {
                            // Read-back by the item keys so a newly created itemCache gets its
                            // stored id for later writes.
                            CacheData data = CacheDataController.read(syncId, "check", "check_item");
                            if (data != null) {
                                itemCache.setId(data.getId());
                            }
                            return aBoolean;
                        }
                    })
                    .compose(MainThreadScheduler.apply())
                    .subscribe(new SimpleSubscriber());
        }
    }
}
