/*
 * Base for list caches of database records that can be read in pages: reading everything means
 * reading with a new, default PagingQuery, and removal matches entries by record identity rather
 * than by the object passed in.
 */
package com.sellarel.base.cache;

import com.sellarel.framework.data.bean.BaseIdDatabaseObject;
import com.sellarel.framework.data.paging.Pageable;
import com.sellarel.framework.data.paging.PagingQuery;
import com.sellarel.framework.util.ArgumentChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPagingListCache<T extends BaseIdDatabaseObject, S extends Pageable<S>> extends AbstractBaseIdDBObjectListCache<T> {

    /**
     * read all cache value.
     */
    @Override
    public List<T> read() {
        return read(new PagingQuery<S>());
    }

    /**
     * read cache via query.
     */
    public abstract List<T> read(PagingQuery<S> query);

    @Override
    public void remove(T item) {
        ArgumentChecks.notNull(item, "item");
        List<T> del = null;
        // Matches are gathered from snapshot() first and removed afterwards, so super.remove never
        // runs during the scan; null entries are skipped, and every entry that isSameRecord as
        // item is removed, not just the first one.
        for (T left : snapshot()) {
            if (left != null && left.isSameRecord(item)) {
                if (del == null)
                    del = new ArrayList<T>();
                del.add(left);
            }
        }
        if (del != null) {
            for (T each : del) {
                super.remove(each);
            }
        }
    }
}
