package com.sellarel.doctor.di;

import com.sellarel.doctor.di.provider.FragmentModule;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.mvp.BasePresenter;

/**
 * 由依赖注入提供Presenter与access token的Fragment基类。子类调用
 * <code>getFragmentComponent().inject(this)</code>后即可使用；Presenter在注入时绑定本界面，
 * 界面销毁时解绑。
 */
public abstract class BaseDaggerFragment<P extends BasePresenter> extends ContentFragment {

    protected P presenter;
    /** The injected access token of the current account. */
    protected String token;

    private FragmentComponent component;

    public FragmentComponent getFragmentComponent() {
        if (component == null) {
            component = new FragmentComponent(new FragmentModule(this));
        }
        return component;
    }

    /** Sets up the views once the members are injected; subclasses override as needed. */
    protected void initViews() {
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
