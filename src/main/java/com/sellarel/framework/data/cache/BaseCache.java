package com.sellarel.framework.data.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-memory cache of items; subclasses say how it is read.
 */
public abstract class BaseCache<T> {

    private final List<T> items = new ArrayList<T>();

    public abstract List<T> read();

    public synchronized void add(T item) {
        items.add(item);
    }

    public synchronized void remove(T item) {
        items.remove(item);
    }

    /**
     * A copy of the cached items, safe to iterate while the cache changes.
     */
    public synchronized List<T> snapshot() {
        return new ArrayList<T>(items);
    }

    public synchronized void clear() {
        items.clear();
    }
}
