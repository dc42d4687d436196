package com.sellarel.base.cache;

import com.sellarel.framework.data.cache.BaseCache;

import java.util.List;

/**
 * A list cache of database objects; reading gives the cached list.
 */
public abstract class AbstractDBObjectListCache<T> extends BaseCache<T> {

    @Override
    public List<T> read() {
        return snapshot();
    }
}
