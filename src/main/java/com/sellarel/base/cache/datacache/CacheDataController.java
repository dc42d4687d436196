/*
 * Exposes the account-scoped cache table through RxJava Observables, so each read, write or delete
 * runs its CacheDataRepository call only when subscribed. Every method starts from
 * Observable.just(1) and maps that placeholder to the repository call, and overloads without a
 * subtype pass null, which the repository treats as no subtype filter. Only writeCache(CacheData)
 * moves delivery to the main thread; the others leave threading to the caller.
 */
package com.sellarel.base.cache.datacache;

import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;

import java.io.UnsupportedEncodingException;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CacheDataController {

    public static Observable<Boolean> deleteCache(final int accountId, final String type) {
        return deleteCache(accountId, type, null);
    }

    public static Observable<Boolean> deleteCache(final int accountId, final String type, final String subType) {
        // The placeholder value is ignored; it only gives map a single item, so the delete runs
        // once per subscription.
        return Observable.just(1).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return CacheDataRepository.deleteCache(accountId, type, subType);
            }
        });
    }

    public static Observable<Boolean> writeCache(final int accountId, final String type, final String cacheData) {
        return writeCache(accountId, type, null, cacheData);
    }

    public static Observable<Boolean> writeCache(final int accountId, final String type, final String subType, final String cacheData) {
        return Observable.just(1).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {

                Boolean result;
                try {
                    // The string is stored as its UTF-8 bytes; every Java platform supports UTF-8,
                    // so the catch is only a fallback to false.
                    result = CacheDataRepository.writeCache(accountId, type, subType, cacheData.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }
        });
    }

    public static Observable<CacheData> readCache(final int accountId, final String type) {
        return readCache(accountId, type, null);
    }

    public static Observable<CacheData> readCache(final int accountId, final String type, final String subType) {
        return Observable.just(1).map(new Func1<Integer, CacheData>() {
            @Override
            public CacheData call(Integer integer) {
                return read(accountId, type, subType);
            }
        });
    }

    /**
     * Synchronous lookup behind readCache: returns the first row the repository finds, or null
     * when there is none, including when accountId is 0 and the repository hands back an empty
     * list.
     */
    public static CacheData read(int accountId, String type, String subType) {
        List<CacheData> list = CacheDataRepository.readCache(accountId, type, subType);
        CacheData cacheData = null;

        if (list != null && !list.isEmpty()) {
            for (CacheData item : list) {
                item.getString().trim();
            }
            cacheData = list.get(0);
        }
        return cacheData;
    }

    public static Observable<Boolean> writeCache(final CacheData cacheData) {
        return Observable.just(1).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return CacheDataRepository.writeCache(cacheData);
            }
        }).observeOn(MainThreadScheduler.scheduler());
    }

}
