/*
 * Null-or-empty check; a single space counts as non-empty.
 */
package com.dradatro.android.common.util;

public final class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
