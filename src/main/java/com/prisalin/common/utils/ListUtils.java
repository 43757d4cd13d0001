/*
 * Null-safe emptiness check for any Collection type.
 */
package com.prisalin.common.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtils {

    /**
     * null 或没有元素时为 true
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
