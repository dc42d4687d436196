package com.sellarel.cloud.base.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sellarel.CloudApplication;
import com.sellarel.cloud.bridge.event.FinishActivityEvent;
import com.sellarel.cloud.login.api.DoctorApi;
import com.sellarel.doctor.event.AccountEvent;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.EncryptUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Keeps the logged-in account. It is saved in AccountPreference (key "account"), so a restart
 * keeps it; the access token in it logs in again at start (autoLogin). The account is loaded from
 * the server's account-info endpoint (DoctorApi.getAccountInfo).
 * <p>
 * Result codes given to callbacks: 0 = done (result: the Account), -2 = no valid login (the
 * login page must open), -1 = the server could not be reached, others = the server's errcode.
 */
public class AccountProxy {

    public static final String TAG = "AccountProxy";

    public static final int CODE_OK = 0;
    public static final int CODE_NETWORK = -1;
    public static final int CODE_NO_LOGIN = -2;

    private static AccountProxy instance;

    private Account account;

    public static synchronized AccountProxy getInstance() {
        if (instance == null) {
            instance = new AccountProxy();
        }
        return instance;
    }

    private AccountProxy() {
        EventBus.getDefault().register(this);
    }

    /**
     * The logged-in account; when nobody is logged in, an empty one (id -1, no token).
     */
    public synchronized Account getAccount() {
        if (account == null) {
            account = loadSaved();
        }
        return account;
    }

    public Account getCurrentAccount() {
        return getAccount();
    }

    public Account getLoggedInAccount() {
        return getAccount();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAccount().getAccessToken());
    }

    private Account loadSaved() {
        Account saved = new Account();
        String json = AccountPreference.getInstance().getAccountJson();
        if (!TextUtils.isEmpty(json)) {
            try {
                Account.parse(new JSONObject(json), saved);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    /**
     * Keeps account as the logged-in one and saves it.
     */
    public synchronized void login(Account account) {
        this.account = account;
        AccountPreference.getInstance().saveAccountJson(account.toJson().toString());
    }

    /**
     * Logs in with the saved access token: the account is loaded again from the server. Without a
     * saved token, or when the server refuses it, the code is -2.
     */
    public void autoLogin(Context context, final ResultCallback callback) {
        if (!isLoggedIn()) {
            callback.onResult(CODE_NO_LOGIN, null);
            return;
        }
        requestAccount(new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                if (code != CODE_OK && code != CODE_NETWORK) {
                    clear();
                    code = CODE_NO_LOGIN;
                }
                callback.onResult(code, result);
            }
        });
    }

    /**
     * Loads the logged-in account again from the server, saves it and posts an AccountEvent.
     */
    public void refreshAccount(ResultCallback callback) {
        requestAccount(callback);
    }

    public void refreshAccount() {
        requestAccount(null);
    }

    public void fetchAccountInfo(ResultCallback callback) {
        requestAccount(callback);
    }

    public void refreshAccountInfo(ResultCallback callback) {
        requestAccount(callback);
    }

    public void requestUserInfo(ResultCallback callback) {
        requestAccount(callback);
    }

    private void requestAccount(final ResultCallback callback) {
        final String token = getAccount().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onResult(CODE_NO_LOGIN, null);
            }
            return;
        }
        loadAccount(ApiClient.create(DoctorApi.class).getAccountInfo(token), token, callback);
    }

    /**
     * Logs in with a phone number and password (sent encrypted); the server's answer is the
     * account with its new access token.
     */
    public void login(String phone, String password, ResultCallback callback) {
        loadAccount(ApiClient.create(DoctorApi.class).login(phone, EncryptUtils.encrypt(password)), null, callback);
    }

    /**
     * Reads the account from an account answer (the token, when the answer has none), saves it
     * and posts an AccountEvent.
     */
    private void loadAccount(Observable<HttpResult> answer, final String token, final ResultCallback callback) {
        answer.compose(ApiClient.<HttpResult>handleResult())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        int code = e instanceof ApiException ? ((ApiException) e).getErrorCode() : CODE_NETWORK;
                        EventBus.getDefault().post(new AccountEvent(AccountEvent.Status.FAIL));
                        if (callback != null) {
                            callback.onResult(code, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // A refresh answered after a logout (or another login) is dropped, so it
                        // does not log the old account in again.
                        if (token != null && !token.equals(getAccount().getAccessToken())) {
                            return;
                        }
                        Account loaded = new Account();
                        loaded.setAccessToken(token);
                        Account.parse(result.getData(), loaded);
                        login(loaded);
                        EventBus.getDefault().post(new AccountEvent(AccountEvent.Status.OK));
                        if (callback != null) {
                            callback.onResult(CODE_OK, loaded);
                        }
                    }
                });
    }

    private synchronized void clear() {
        account = new Account();
        AccountPreference.getInstance().clearAccount();
    }

    /**
     * Forgets the account, closes the open screens, and with openLogin starts the app again,
     * which leads to the login page.
     */
    public void logout(Context context, boolean openLogin) {
        clear();
        EventBus.getDefault().post(new FinishActivityEvent());
        if (openLogin) {
            Context appContext = context != null ? context.getApplicationContext() : CloudApplication.getInstance();
            // The launcher activity, as the manifest declares it.
            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * A push asks to check that the login is still valid: a token that the server refuses logs
     * out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginCheckEvent event) {
        requestAccount(new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                if (code != CODE_OK && code != CODE_NETWORK) {
                    logout(CloudApplication.getInstance(), true);
                }
            }
        });
    }

    /**
     * A push tells that the login is no longer valid: log out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInvalidEvent event) {
        logout(CloudApplication.getInstance(), true);
    }

    public static class LoginCheckEvent {
        public static LoginCheckEvent create() {
            return new LoginCheckEvent();
        }
    }

    public static class LoginInvalidEvent {
        public static LoginInvalidEvent create() {
            return new LoginInvalidEvent();
        }
    }
}
