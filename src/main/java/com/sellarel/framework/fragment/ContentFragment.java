package com.sellarel.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sellarel.doctor.util.PermissionUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 内容Fragment：管理界面内的订阅，并在宿主Activity创建完成后初始化标题栏。
 */
public class ContentFragment extends BaseFragment {

    /**
     * 界面内产生的全部<code>Subscription</code>，界面销毁时一并注销。
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host's views (the action bar views included) exist by now.
        initActionBar();
    }

    /**
     * 设置宿主的标题栏，子类按需覆盖。
     */
    protected void initActionBar() {
    }

    /**
     * 添加一个<code>Subscription</code>，界面销毁时注销。
     */
    public void addSubscription(Subscription s) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    /**
     * Reloads the page: its view is built again, which runs its loading again.
     */
    public void refresh() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded()) {
            manager.beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }

    /**
     * Hides the soft keyboard of the host's window.
     */
    public void hideSoftKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @return a requester of runtime permissions from this fragment's host
     */
    public PermissionUtil.Requester getRxPermissions() {
        return new PermissionUtil.Requester(getActivity());
    }

    /**
     * 注销全部订阅。
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }
}
