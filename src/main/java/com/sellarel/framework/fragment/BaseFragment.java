/*
 * Routes the back key down a chain, onBackPressed, onBackRequested, goBack, finishHost, so a
 * subclass can override any step; by default the host Activity finishes.
 */
package com.sellarel.framework.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 基础Fragment：宿主Activity把返回键交给它处理。
 */
public class BaseFragment extends Fragment {

    /**
     * 宿主Activity收到返回键时调用。
     */
    public void onBackPressed() {
        onBackRequested();
    }

    /**
     * 处理返回请求，默认交给{@link #goBack()}。
     */
    public void onBackRequested() {
        goBack();
    }

    /**
     * 返回上一级，默认关闭宿主Activity。
     */
    public void goBack() {
        finishHost();
    }

    /**
     * 关闭宿主Activity。
     */
    public void finishHost() {
        // Null when the fragment is not attached, and then nothing happens.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
