/*
 * Base screen whose onCreate sets the layout named by @InjectLayout and then runs the initData,
 * initView, initListener and initEvent hooks in that order. The overridden setContentView fills
 * @InjectView fields, and onStart wires @InjectClick methods to their views. It owns a
 * CompositeSubscription that is unsubscribed in onDestroy, tracks isActive across lifecycle
 * callbacks and reports pause and resume to MobclickAgent. It hides the soft keyboard on finish
 * and when a touch lands outside the focused EditText. It adds FLAG_ACTIVITY_NO_USER_ACTION to
 * started intents that IntentUtil says stay in the app.
 */
package com.sellarel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.annotation.InjectClick;
import com.sellarel.base.annotation.InjectLayout;
import com.sellarel.base.annotation.InjectView;
import com.sellarel.framework.util.IntentUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @说明 基础Activity</br>
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Optional hook called on every ACTION_DOWN in dispatchTouchEvent, before the keyboard check;
     * null means no hook.
     */
    private TouchListener touchListener;

    /**
     * 界面是否处于活动状态
     */
    public boolean isActive = false;
    /**
     * 请使用<code>subscribtions</code>负责所有界面的<code>Subscribition</code>。
     */
    public CompositeSubscription subscriptions;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * @param savedInstanceState
     * @Description：支持@InjectLayout
     * @see InjectLayout
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the init hooks run, so addSubscription calls made from them go into this
        // composite.
        subscriptions = new CompositeSubscription();
        // Runs before the hooks. Because it goes through the overridden setContentView, the
        // @InjectView fields are already filled when initData runs.
        injectLayout();
        initData(savedInstanceState);
        initView();
        initListener();
        initEvent();
    }

    /**
     * 绑定@InjectClick注解的点击事件
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Bindings are rebuilt on every onStart, and setOnClickListener replaces any listener set
        // earlier on the same view.
        bindClickEvents();
        isActive = true;
    }

    /**
     * 添加一个<code>Subscription</code>，所有当前界面内产生的<code>Subscription</code>订阅操作，都需要由它进来。</br>
     * <p/>
     * 当界面被销毁时，注销全部的<code>Subscription</code>，防止<code>Observer</code>多次接收到订阅消息。
     *
     * @param s
     */
    public void addSubscription(Subscription s) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // fresh composite is made first, for example after unsubscribeAll.
        if (this.subscriptions == null || this.subscriptions.isUnsubscribed()) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    /**
     * 关闭软键盘
     */
    public void hideKeyboard() {
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        // peekDecorView returns null before the window's decor view exists; in that case there is
        // no keyboard to hide.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切换软键盘的显示
     */
    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sets the layout's title bar: the title in actionbar_title, and a back icon on actionbar_left
     * that finishes the screen.
     */
    protected void showTitleWithBack(String title) {
        ((TextView) findViewById(com.sellarel.doctor.kidney.R.id.actionbar_title)).setText(title);
        // The current layout must contain the actionbar_title and actionbar_left views for this
        // method to work.
        ImageButton back = (ImageButton) findViewById(com.sellarel.doctor.kidney.R.id.actionbar_left);
        back.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty hooks for subclasses. onCreate calls them in the order initData, initView,
     * initListener, initEvent, and initData receives the saved state bundle, which is null on
     * first creation.
     */
    protected void initData(Bundle bundle) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initEvent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume are paired with MobclickAgent so analytics can measure how long
        // this screen is in front.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isActive is set true in onStart and onResume and false only in onStop and onDestroy, so
        // a paused but still visible screen counts as active.
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isActive = true;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // onCreate always creates subscriptions and addSubscription only replaces it, so it is not
        // null here. Unsubscribing the composite also unsubscribes every Subscription added to it.
        this.subscriptions.unsubscribe();
        System.gc();
    }

    /**
     * 退出所有注册的事件。</br>
     * <p/>
     * 一般地，这个能力由<code>subscriptions</code>对象进行行使，如果子类存在<code>Subscription</code>订阅时，请使用此方法进行退出，不要直接退出。
     */
    public void unsubscribeAll() {
        if (this.subscriptions != null) {
            // After this call, addSubscription replaces the unsubscribed composite, so
            // subscriptions can be added again.
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * @Description：返回页面时关闭键盘
     */
    @Override
    public void finish() {
        // The keyboard is hidden before super.finish, while the window's decor view is still
        // available.
        hideKeyboard();
        super.finish();
    }

    /**
     * startActivityFromFragment
     *
     * @param fragment
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {

        // IntentUtil.leavesApp decides whether the intent targets something outside the app. Only
        // in-app starts get FLAG_ACTIVITY_NO_USER_ACTION, which stops onUserLeaveHint firing here.
        // The caller's Intent object itself is changed, and the two other start methods apply the
        // same rule.
        if (!IntentUtil.leavesApp(this, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    /**
     * startActivityForResult
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!IntentUtil.leavesApp(this, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * startActivity
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        if (!IntentUtil.leavesApp(this, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        super.startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // onTouchEvent is reached only for touches that no view consumed. On ACTION_DOWN, the
        // keyboard of whatever view holds focus is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 支持@InjectView
     *
     * @see InjectView
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so findViewById sees the new layout's views. Each later setContentView
        // call injects the fields again.
        injectViews();
    }

    /**
     * 注入View
     */
    private void injectViews() {

        // getDeclaredFields returns only the concrete subclass's own fields. @InjectView fields
        // declared in an intermediate superclass are not filled.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {

            InjectView inject = field.getAnnotation(InjectView.class);
            if (inject != null) {
                // If the id is not in the layout, findViewById returns null and the field is set
                // to null.
                View view = findViewById(inject.value());
                field.setAccessible(true);
                try {
                    // If the view's type does not fit the field, IllegalArgumentException is
                    // thrown; it is printed and the field is left unchanged.
                    field.set(this, view); // 给我们要找的字段设置值
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 支持@InjectLayout
     */
    private void injectLayout() {
        InjectLayout annotation = this.getClass().getAnnotation(InjectLayout.class);

        if (annotation != null) {
            int res = annotation.value();
            try {
                // getMethod finds the public setContentView(int), so the call dispatches to the
                // override above and so triggers injectViews.
                Method method = this.getClass().getMethod("setContentView",int.class);
                method.invoke(this,res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定@InjectClick注解的点击事件
     */
    private void bindClickEvents() {
        // As with fields, only methods declared by the concrete subclass itself are scanned.
        Method[] ms = this.getClass().getDeclaredMethods();
        for (Method m : ms) {
            InjectClick annotation = m.getAnnotation(InjectClick.class);
            if (annotation != null) {
                int id = annotation.value();
                // An annotated method whose view id is not in the current layout is skipped
                // without any message.
                if (findViewById(id) != null) {
                    findViewById(id).setOnClickListener(new MethodClickListener(m));
                }
            }
        }
    }

    /**
     * 说明：点击事件代理
     */
    private class MethodClickListener implements OnClickListener {
        public Method method;

        private MethodClickListener(Method m) {
            method = m;
        }

        @Override
        public void onClick(View v) {
            try {
                // setAccessible lets private annotated methods be called. The method must take no
                // parameters, because it is invoked with none; otherwise IllegalArgumentException
                // is printed and nothing runs.
                method.setAccessible(true);
                method.invoke(BaseActivity.this);
            } catch (IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (null != touchListener) {
                touchListener.handleTouch(ev);
            }

            // isTouchOutsideEditText returns false when v is null or not an EditText, so
            // v.getWindowToken is reached only with a focused EditText.
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboardFromWindow(v, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean isOutsideEditView = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the view's position in the window. Example: an EditText at (100,
            // 200) sized 300x80 counts a touch as inside only when 100 < x < 400 and 200 < y <
            // 280, so a touch exactly at x = 100 counts as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            isOutsideEditView = !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return isOutsideEditView;
    }

    /**
     * Hide softkeypad
     */
    private void hideKeyboardFromWindow(View v, IBinder binder) {
        // The window token is null when the view is not attached to a window; then nothing is
        // hidden.
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Implemented by code that wants to see each ACTION_DOWN before the activity dispatches it.
     */
    public interface TouchListener {
        void handleTouch(MotionEvent ev);
    }

    /**
     * Holds a single listener: a new one replaces the previous, and null removes it.
     */
    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

}
