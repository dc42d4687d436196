package com.sellarel.framework.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 判断一个Intent是否离开本应用。
 */
public class IntentUtil {

    /**
     * @return true when the intent resolves to no component of this app's package, that is, it
     * leaves the app; false when it targets (or resolves to) a component of this package.
     */
    public static boolean leavesApp(Context context, Intent intent) {
        String packageName = context.getPackageName();
        ComponentName component = intent.getComponent();
        if (component != null) {
            return !packageName.equals(component.getPackageName());
        }
        if (packageName.equals(intent.getPackage())) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                    return false;
                }
            }
        }
        return true;
    }
}
