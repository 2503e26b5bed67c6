/*
 * Null-safe string checks delegating to commons-lang StringUtils: null and "" are empty, and two
 * nulls are equal.
 */
package kd.swc.hsbp.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class SWCStringUtils {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }

    public static boolean equals(String str1, String str2) {
        return StringUtils.equals(str1, str2);
    }
}
