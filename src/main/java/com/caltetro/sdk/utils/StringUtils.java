/*
 * null and "" count as empty; a string of only whitespace does not.
 */
package com.caltetro.sdk.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }
}
