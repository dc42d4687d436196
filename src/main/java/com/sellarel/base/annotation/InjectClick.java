/*
 * Marks a method to be invoked, with no arguments, when the view with the given id is clicked;
 * BaseActivity binds these in onStart.
 */
package com.sellarel.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件。
 * @see Deprecated
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface InjectClick {
    int value();
}
