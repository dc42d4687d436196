package com.sellarel.base.data;

import com.sellarel.framework.data.cache.BaseCache;

import java.util.List;

/**
 * The in-memory cache of DataCacheController; reading gives the cached items.
 */
public class DataCache extends BaseCache<Object> {

    @Override
    public List<Object> read() {
        return snapshot();
    }
}
