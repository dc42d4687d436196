/*
 * Reads, writes and deletes rows of the CacheData table through an ORMLite Dao from
 * CloudDatabaseHelper, keyed by account id, cache type and optional subtype and extended type.
 * Overloads fill missing keys with null, and a null or empty subtype or extended type simply drops
 * that filter. Methods taking an accountId refuse 0 before touching the database, and SQL errors
 * are printed and turned into false or an empty list.
 */
package com.sellarel.base.cache.datacache;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.sellarel.base.database.CloudDatabaseHelper;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CacheDataRepository {
    public static boolean writeCache(int accountId, String type, byte[] cacheData) {
        return writeCache(accountId, type, null, cacheData);
    }

    public static boolean writeCache(int accountId, String type, String subType, byte cacheData[]) {
        return writeCache(accountId, type, subType, null, cacheData);
    }

    public static boolean writeCache(int accountId, String type, String subType, String extendtype, byte[] cacheData) {
        boolean result = false;
        if (accountId == 0) {
            return false;
        }
        // createOrUpdate inserts the row, or updates the stored row when one with the same id
        // already exists.
        CacheData data = new CacheData(accountId, type, subType, extendtype, cacheData);
        try {
            CloudDatabaseHelper.getInstance().getDao(CacheData.class).createOrUpdate(data);
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean writeCache(CacheData data) {
        boolean result = false;
        try {
            // A null data returns false without touching the database; unlike the keyed overloads,
            // no accountId check is made here.
            if(data!=null) {
                CloudDatabaseHelper.getInstance().getDao(CacheData.class).createOrUpdate(data);
                result =  true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<CacheData> readCache(int accountId, String type) {
        return readCache(accountId, type, null);
    }

    public static List<CacheData> readCache(int accountId, String type, String subType) {
        return readCache(accountId, type, subType, null);
    }

    public static List<CacheData> readCache(int accountId, String type, String subType, String extendtype) {
        // This empty list is returned unchanged for accountId 0 or when the query throws, so
        // callers get an empty list rather than null in those cases.
        List<CacheData> result = new ArrayList();
        if (accountId == 0) {
            return result;
        }
        try {
            Dao cacheDao = CloudDatabaseHelper.getInstance().getDao(CacheData.class);
            QueryBuilder builder = cacheDao.queryBuilder();
            // Conditions are chained as eq, and, eq: for example accountId 5, type "t" and subtype
            // "s" give cache_sync_id = 5 AND cache_type = 't' AND cache_sub_type = 's'.
            Where where = builder.where();
            where.eq("cache_sync_id", accountId);
            where.and();
            where.eq("cache_type", type);
            // A null or empty subType adds no condition, so rows of every subtype for that account
            // and type match.
            if (!TextUtils.isEmpty(subType)) {
                where.and();
                where.eq("cache_sub_type", subType);
            }
            if (!TextUtils.isEmpty(extendtype)) {
                where.and();
                where.eq("cache_value1", extendtype);
            }
            result = cacheDao.query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean deleteCache(int accountId, String type) {
        return deleteCache(accountId, type, null);
    }

    public static boolean deleteCache(int accountId, String type, String subType) {
        boolean result = false;
        if (accountId == 0) {
            return false;
        }
        try {
            Dao cacheDao = CloudDatabaseHelper.getInstance().getDao(CacheData.class);
            DeleteBuilder builder = cacheDao.deleteBuilder();
            Where where = builder.where();
            where.eq("cache_sync_id", accountId);
            where.and();
            where.eq("cache_type", type);
            if (!TextUtils.isEmpty(subType)) {
                where.and();
                where.eq("cache_sub_type", subType);
            }
            // result becomes true once the delete statement runs, whatever number of rows it
            // removed, including none.
            cacheDao.delete(builder.prepare());
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
