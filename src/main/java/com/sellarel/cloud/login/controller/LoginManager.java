package com.sellarel.cloud.login.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sellarel.cloud.login.WelcomeActivity;

/**
 * Leads to the login: on the first start the intro (WelcomeActivity) is shown first, and it ends
 * on the login page. Whether the intro was seen is saved (SharedPreferences "login", key
 * "welcome_shown").
 */
public class LoginManager {

    private static final String FILE_NAME = "login";
    private static final String KEY_WELCOME_SHOWN = "welcome_shown";

    private static final LoginManager INSTANCE = new LoginManager();

    private Context context;
    private boolean showingWelcome;

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the intro still has to be shown before the login page.
     */
    public boolean isAvailable() {
        return context != null && !showingWelcome && !preferences().getBoolean(KEY_WELCOME_SHOWN, false);
    }

    /**
     * Opens the intro, which ends on the login page.
     */
    public void login(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    /**
     * Set while the intro is shown; clearing it marks the intro as seen.
     */
    public void setShowingWelcome(boolean showingWelcome) {
        this.showingWelcome = showingWelcome;
        if (!showingWelcome && context != null) {
            preferences().edit().putBoolean(KEY_WELCOME_SHOWN, true).commit();
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
