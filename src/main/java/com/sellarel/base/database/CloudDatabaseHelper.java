/*
 * Keeps one process-wide ORMLite helper for the SQLite file cloud_doctor.db at schema version 1.
 * init builds it on the application context. getInstance falls back to CloudApplication's instance
 * when init has not run. onCreate and onUpgrade both only make sure the cache_data table exists.
 */
package com.sellarel.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sellarel.CloudApplication;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;

import java.sql.SQLException;

/**
 * The app's local database (ORMLite), with the cache_data table.
 */
public class CloudDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "cloud_doctor.db";
    /**
     * A higher version makes SQLite call onUpgrade, which only creates missing tables and leaves
     * the columns of an existing cache_data table as they are.
     */
    private static final int DATABASE_VERSION = 1;

    private static CloudDatabaseHelper instance;

    private CloudDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Taking the application context keeps an activity passed in from being held by the
            // long-lived helper.
            instance = new CloudDatabaseHelper(context.getApplicationContext());
        }
    }

    /**
     * The helper; opened on the application's context if init was not called yet.
     */
    public static synchronized CloudDatabaseHelper getInstance() {
        if (instance == null) {
            // CloudApplication's instance is set in its onCreate, so this fallback needs the
            // application to be created already; a null instance fails inside init.
            init(CloudApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CacheData.class);
        } catch (SQLException e) {
            // The override cannot throw the checked SQLException, so it is rethrown unchecked and
            // opening the database fails.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
