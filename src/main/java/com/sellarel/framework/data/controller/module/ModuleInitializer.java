package com.sellarel.framework.data.controller.module;

import android.content.Context;

import com.sellarel.base.database.CloudDatabaseHelper;

/**
 * Sets up the data modules at start: opens the local database.
 */
public class ModuleInitializer {

    public static void init(Context context) {
        CloudDatabaseHelper.init(context.getApplicationContext());
    }
}
