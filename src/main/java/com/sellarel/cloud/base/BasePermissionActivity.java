package com.sellarel.cloud.base;

import android.os.Bundle;

import com.sellarel.base.BaseActivity;

/**
 * 需要运行时权限的Activity基类。创建顺序：onPreCreate，BaseActivity的初始化（initData、initView、
 * initListener、initEvent），initUI，postInitUI。
 */
public abstract class BasePermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initUI();
        postInitUI();
    }

    /**
     * Runs before the activity is created, for reading the intent.
     */
    protected void onPreCreate(Bundle savedInstanceState) {
    }

    /**
     * Builds the screen.
     */
    protected void initUI() {
    }

    /**
     * Runs after the screen is built.
     */
    protected void postInitUI() {
    }
}
