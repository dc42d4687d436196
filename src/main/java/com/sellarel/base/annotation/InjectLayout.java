/*
 * Placed on an activity class, names the layout resource id that BaseActivity.onCreate passes to
 * setContentView.
 */
package com.sellarel.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加载映射视图。
 */
@Target({ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectLayout {
    int value();
}
