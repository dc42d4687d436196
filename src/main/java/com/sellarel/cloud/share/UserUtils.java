package com.sellarel.cloud.share;

import android.content.Context;

import com.sellarel.cloud.base.account.AccountProxy;

/**
 * Keeps the signed-in user's info (user type, logged in or not, phone) for the share module.
 */
public class UserUtils {

    public static void setUserInfo(Context context, int userType, boolean loggedIn) {
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putInt("user_type", userType)
                .putBoolean("logged_in", loggedIn)
                .putString("phone", AccountProxy.getInstance().getAccount().getPhone())
                .apply();
    }
}
