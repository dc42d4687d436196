/*
 * Checks CacheDataController's per-account cache through the observables it returns, blocking on
 * each one for its single result. Before each test, ModuleInitializer sets up the database for the
 * test application. Entries are keyed by account id, type and an optional sub type.
 */
package com.sellarel.core;

import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.framework.data.controller.module.ModuleInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The cached data that screens keep per account in the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDataTest {

    @Before
    public void openDatabase() {
        ModuleInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cacheIsWrittenReadAndDeletedPerAccountTypeAndSubType() {
        assertTrue(CacheDataController.writeCache(7, "team", "list", "[1,2]").toBlocking().single());
        // Two sub types sit under the same account and type.
        assertTrue(CacheDataController.writeCache(7, "team", "other", "[3]").toBlocking().single());
        assertEquals("[1,2]", CacheDataController.readCache(7, "team", "list").toBlocking().single().getString());
        // Another account reads nothing under the same type and sub type, so entries never cross
        // accounts.
        assertNull(CacheDataController.readCache(8, "team", "list").toBlocking().single());

        assertTrue(CacheDataController.deleteCache(7, "team", "list").toBlocking().single());
        assertNull(CacheDataController.readCache(7, "team", "list").toBlocking().single());
        // Reading by type alone, after "list" was deleted, finds the remaining "other" entry.
        assertEquals("[3]", CacheDataController.readCache(7, "team").toBlocking().single().getString());
    }

    @Test
    public void accountZeroIsRefused() {
        // Account id 0 is refused for both write and delete, and false comes back instead of an
        // error.
        assertFalse(CacheDataController.writeCache(0, "team", "x").toBlocking().single());
        assertFalse(CacheDataController.deleteCache(0, "team").toBlocking().single());
    }
}
