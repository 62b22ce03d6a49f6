/*
 * Null-safe emptiness check; whitespace-only strings count as not empty.
 */
package com.oo.sdk.utils;

public class StringUtil {

    /**
     * @return true when the string is neither null nor empty
     */
    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
