/*
 * Placed on a field, names the view id whose view BaseActivity assigns to the field after each
 * setContentView.
 */
package com.sellarel.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加载视图成员。
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	int value();
}
