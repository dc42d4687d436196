package com.sellarel.cloud.base.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellarel.CloudApplication;

/**
 * The account's saved settings, in the SharedPreferences file "cloud_account":
 * <pre>
 * account       the logged-in Account as JSON (Account.toJson), absent when logged out
 * face_address  the address last used to accept a face-to-face consultation
 * </pre>
 */
public class AccountPreference {

    public static final String FILE_NAME = "cloud_account";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_FACE_ADDRESS = "face_address";

    private static final AccountPreference INSTANCE = new AccountPreference();

    public static AccountPreference getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return CloudApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getAccountJson() {
        return preferences().getString(KEY_ACCOUNT, null);
    }

    public void saveAccountJson(String json) {
        preferences().edit().putString(KEY_ACCOUNT, json).commit();
    }

    public void clearAccount() {
        preferences().edit().remove(KEY_ACCOUNT).commit();
    }

    public String getFaceAddress() {
        return preferences().getString(KEY_FACE_ADDRESS, "");
    }

    public void saveFaceAddress(String address) {
        preferences().edit().putString(KEY_FACE_ADDRESS, address).commit();
    }
}
