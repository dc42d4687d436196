/*
 * Collection helper.
 */
package com.sellarel.framework.util;

import java.util.Collection;

/**
 * 集合工具。
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        // Treats null like an empty collection.
        return list == null || list.isEmpty();
    }
}
