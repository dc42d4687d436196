/*
 * Groups id-bearing database objects under keys and flattens them for readers: add and remove
 * change one key's list, snapshot and read return every item across keys, and clear drops all
 * keys. Each of these except read is synchronized on the cache, and read only delegates to
 * snapshot.
 */
package com.sellarel.base.cache;

import com.sellarel.framework.data.bean.BaseIdDatabaseObject;
import com.sellarel.framework.data.cache.BaseCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache of database objects with ids, kept in lists under keys.
 */
public abstract class AbstractBaseIdDBObjectMapCache<K, T extends BaseIdDatabaseObject> extends BaseCache<T> {

    /**
     * A LinkedHashMap keeps keys in first-added order, so snapshot lists key A's items before key
     * B's if A was added first.
     */
    private final Map<K, List<T>> map = new LinkedHashMap<K, List<T>>();

    public synchronized void add(K key, T item) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(key, list);
        }
        list.add(item);
    }

    public synchronized void remove(K key, T item) {
        List<T> list = map.get(key);
        if (list != null) {
            // List.remove drops only the first equal item, and the key stays mapped to a list even
            // once that list is empty.
            list.remove(item);
        }
    }

    /**
     * Every cached item, of all keys.
     */
    @Override
    public synchronized List<T> snapshot() {
        // A new list on each call, so callers can change it without touching the map; the items
        // themselves are shared.
        List<T> all = new ArrayList<T>();
        for (List<T> list : map.values()) {
            all.addAll(list);
        }
        return all;
    }

    @Override
    public List<T> read() {
        return snapshot();
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
