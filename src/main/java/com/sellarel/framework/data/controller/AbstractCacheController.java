package com.sellarel.framework.data.controller;

import com.sellarel.framework.data.cache.BaseCache;

/**
 * A controller over one cache, which the subclass creates (createCache) on first use.
 */
public abstract class AbstractCacheController {

    private BaseCache cache;

    protected abstract BaseCache createCache();

    public synchronized BaseCache getCache() {
        if (cache == null) {
            cache = createCache();
        }
        return cache;
    }
}
