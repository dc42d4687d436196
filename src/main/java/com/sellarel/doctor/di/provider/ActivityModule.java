/*
 * Holds the BaseActivity given at construction and builds activity-level values from it and the
 * current account: the activity itself, the account's access token, and a new RequestInfo labeled
 * with that token.
 */
package com.sellarel.doctor.di.provider;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.framework.network.RequestInfo;

/**
 * 自定义注入的Module，Activity级
 */

public class ActivityModule {

    private BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }


    public String getAccessToken2() {
        return AccountProxy.getInstance().getAccount().getAccessToken();
    }

   /**
    * Reads the token from AccountProxy on every call, so a request built after the account changes
    * carries the new token; NetworkRequestFactory calls this on each get.
    */
   public RequestInfo createNetworkRequest() {
        RequestInfo request = RequestInfo.create();
        request.label = AccountProxy.getInstance().getAccount().getAccessToken();
        return request;
    }

}
