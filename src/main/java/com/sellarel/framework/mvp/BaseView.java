package com.sellarel.framework.mvp;

/**
 * 基础View。
 */
public interface BaseView extends IView {
}
