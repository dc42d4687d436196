package com.sellarel.framework.mvp;

/**
 * 与View类型V配对的Presenter。
 */
public interface MvpPresenter<V extends IView> extends IPresenter<V> {
}
