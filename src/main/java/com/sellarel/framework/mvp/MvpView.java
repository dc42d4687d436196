package com.sellarel.framework.mvp;

/**
 * 与Presenter类型P配对的View。
 */
public interface MvpView<P extends MvpPresenter> extends IView {
}
