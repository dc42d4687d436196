package com.sellarel.framework.mvp;

/**
 * MVP中的Presenter，结果交给绑定的View V。
 */
public interface IPresenter<V extends IView> {

    /**
     * Binds the view that receives this presenter's results. The view must be a V.
     */
    void attachView(IView view);

    /**
     * Unbinds the view; work still running no longer reaches it.
     */
    void detachView();
}
