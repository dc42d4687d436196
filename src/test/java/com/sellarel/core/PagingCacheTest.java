/*
 * Plain JUnit checks, with no Android runtime, of the removal rule of both paging caches. Each
 * test subclass's read returns snapshot(), so the whole cache content can be compared after a
 * remove. The test rows carry only an id, and each removal passes a newly built row, so only an
 * id-based match can find the cached copies. Page compares equal to every other page, which keeps
 * paging order out of the picture.
 */
package com.sellarel.core;

import com.sellarel.base.cache.AbstractPagingListCache;
import com.sellarel.base.cache.AbstractPagingMapCache;
import com.sellarel.framework.data.bean.BaseIdDatabaseObject;
import com.sellarel.framework.data.paging.Pageable;
import com.sellarel.framework.data.paging.PagingQuery;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The paging caches remove every cached copy of a record, matched by record and not by instance.
 */
public class PagingCacheTest {

    @Test
    public void listCacheRemovesEveryCopyOfTheRecord() {
        ListCache cache = new ListCache();
        Row kept = row(2);
        cache.add(row(1));
        cache.add(kept);
        cache.add(row(1));
        // A new row with id 1, neither of the two added instances, removes both copies and leaves
        // the id 2 row.
        cache.remove(row(1));
        assertEquals(Arrays.asList(kept), cache.read());
    }

    @Test
    public void mapCacheRemovesTheRecordUnderTheGivenKeyOnly() {
        MapCache cache = new MapCache();
        Row otherKey = row(1);
        cache.add("a", row(1));
        cache.add("b", otherKey);
        // The removal applies only under key "a"; the equal row under "b" stays.
        cache.remove("a", row(1));
        assertEquals(Arrays.asList(otherKey), cache.read());
    }

    private static Row row(int id) {
        Row row = new Row();
        row.setId(id);
        return row;
    }

    private static class Row extends BaseIdDatabaseObject {
    }

    private static class Page implements Pageable<Page> {
        @Override
        public int compareTo(Page other) {
            // Every page compares equal, so nothing here depends on page order.
            return 0;
        }
    }

    private static class ListCache extends AbstractPagingListCache<Row, Page> {
        @Override
        public List<Row> read(PagingQuery<Page> query) {
            // Returns the whole cache regardless of the query, so the test sees every stored row.
            return snapshot();
        }
    }

    private static class MapCache extends AbstractPagingMapCache<String, Row, Page> {
        @Override
        public List<Row> read(String key, PagingQuery<Page> query) {
            return snapshot();
        }
    }
}
