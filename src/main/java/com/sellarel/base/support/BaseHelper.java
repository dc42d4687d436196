/*
 * Declares a public class with no fields or methods.
 */
package com.sellarel.base.support;

public class BaseHelper {
}
