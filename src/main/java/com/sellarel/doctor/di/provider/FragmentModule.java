/*
 * Wraps a ContentFragment to supply fragment-level values: its host activity cast to BaseActivity,
 * and the current account's access token; ActivityFactory and AccessTokenFactory read these.
 */
package com.sellarel.doctor.di.provider;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * 自定义注入的Module，静Fragment级
 */

public class FragmentModule {

    private ContentFragment fragment;

    public FragmentModule(ContentFragment fragment) {
        this.fragment = fragment;
    }

    public BaseActivity getActivity() {
        // The cast throws ClassCastException if the fragment's host is not a BaseActivity.
        return (BaseActivity) fragment.getActivity();
    }


    public String getAccessToken3() {
        return AccountProxy.getInstance().getAccount().getAccessToken();
    }


}
