/*
 * Process-wide cache controller whose cache is a DataCache. The superclass asks for that cache
 * through createCache, which forwards to createDataCache. getInstance creates the single instance
 * the first time it is called.
 */
package com.sellarel.base.data;

import com.sellarel.framework.data.cache.BaseCache;
import com.sellarel.framework.data.controller.AbstractCacheController;

public class DataCacheController extends AbstractCacheController {

    // 全局唯一
    private static DataCacheController instance;

    /**
     * super类中使用。
     */
    @Override
    protected BaseCache createCache() {
        return createDataCache();
    }

    private DataCacheController() {

    }

    public static DataCacheController getInstance() {
        if (instance == null) {
            instance = new DataCacheController();
        }
        return instance;
    }

    protected DataCache createDataCache() {
        return new DataCache();
    }

}
