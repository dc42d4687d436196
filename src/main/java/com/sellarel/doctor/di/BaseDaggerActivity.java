package com.sellarel.doctor.di;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.di.provider.ActivityModule;
import com.sellarel.framework.mvp.BasePresenter;

/**
 * 由依赖注入提供Presenter与access token的Activity基类。子类调用
 * <code>getActivityComponent().inject(this)</code>（或<code>getComponent()</code>）后即可使用
 * presenter与token；Presenter在注入时绑定本界面，界面销毁时解绑。
 */
public abstract class BaseDaggerActivity<P extends BasePresenter> extends BaseActivity {

    /** The injected presenter. */
    protected P presenter;
    /** The same presenter as {@link #presenter}. */
    protected P mPresenter;
    /** The injected access token of the current account. */
    protected String token;

    private ActivityComponent component;

    public ActivityComponent getActivityComponent() {
        if (component == null) {
            component = new ActivityComponent(new ActivityModule(this));
        }
        return component;
    }

    public ActivityComponent getComponent() {
        return getActivityComponent();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Called by subclasses once injection is done; override to act on the injected members.
     */
    protected void afterInject() {
    }

    /**
     * Sets the content view of an activity that has no @InjectLayout; subclasses that build their
     * layout in code override it.
     */
    public void injectLayout() {
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
