/*
 * Returns the named Class, or null when it is not found, so callers can test whether a library is
 * present.
 */
package com.caltetro.sdk.utils;

/**
 * 说明：反射工具，检测第三方sdk是否存在
 */
public class ReflexUtil {

    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
