/*
 * Base for map caches whose values are database records read per key in pages; reading a key
 * without a query uses a new, default PagingQuery.
 */
package com.sellarel.base.cache;

import com.sellarel.framework.data.bean.BaseIdDatabaseObject;
import com.sellarel.framework.data.paging.Pageable;
import com.sellarel.framework.data.paging.PagingQuery;
import com.sellarel.framework.util.ArgumentChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPagingMapCache<K, T extends BaseIdDatabaseObject, S extends Pageable<S>> extends
        AbstractBaseIdDBObjectMapCache<K, T> {

    /**
     * read all cache value.
     */
    public List<T> read(K key) {
        return read(key, new PagingQuery<S>());
    }

    /**
     * read cache via specified query.
     */
    public abstract List<T> read(K key, PagingQuery<S> query);

    @Override
    public void remove(K key, T item) {
        ArgumentChecks.notNull(item, "item");
        List<T> del = null;
        // The scan uses snapshot(), which takes no key, so matching entries are found among all it
        // returns and each one is then removed under the given key; null entries are skipped.
        for (T left : snapshot()) {
            if (left != null && left.isSameRecord(item)) {
                if (del == null)
                    del = new ArrayList<T>();
                del.add(left);
            }
        }
        if (del != null) {
            for (T each : del) {
                super.remove(key, each);
            }
        }
    }
}
