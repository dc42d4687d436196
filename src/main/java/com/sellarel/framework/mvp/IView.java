package com.sellarel.framework.mvp;

/**
 * MVP中的View：接收Presenter的结果。
 */
public interface IView {
}
