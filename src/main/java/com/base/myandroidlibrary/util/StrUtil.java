/*
 * Null-or-empty checks for strings under two different rules: IsNullStr and CheckNullStr treat
 * null, the empty string and the literal text "null" as empty, while isNull treats null and
 * whitespace-only strings as empty.
 */
package com.base.myandroidlibrary.util;

/**
 * @info : 字符串工具类
 */
public final class StrUtil {
    private StrUtil() {
    }

    /**
     * Picks the emptiness rule by flag; any unknown flag gives false.
     */
    private static boolean IsNull(String str, int flag) {
        switch (flag) {
            case STR_FLAG_NOT_INCLUDE_EMPTY:
                return str == null;
            case STR_FLAG_INCLUDE_ONLY_EMPTY:
                return str == null || str.length() == 0;
            case STR_FLAG_INCLUDE_TRIM_EMPTY:
                return str == null || str.trim().length() == 0;
            default:
                return false;
        }
    }

    /**
     * 字符串为null时返回空字符串
     *
     * @param str
     * @return
     */
    public static String CheckNullStr(String str) {
        return IsNullStr(str) ? "" : str;
    }

    /**
     * 判断字符串是否为空
     *
     * @param string
     * @return
     */
    public static boolean IsNullStr(String string) {
        return string == null || string.length() == 0 || "null".equals(string);
    }

    /**
     * 判断字符串是否为null或空字符串
     *
     * @param str
     * @return
     */
    public static boolean isNull(String str) {
        // Trims before measuring, so "  " counts as empty here but not in IsNullStr, while "null"
        // is the reverse.
        return IsNull(str, STR_FLAG_INCLUDE_TRIM_EMPTY);
    }

    private static final int STR_FLAG_NOT_INCLUDE_EMPTY = 0;
    private static final int STR_FLAG_INCLUDE_ONLY_EMPTY = 1;
    private static final int STR_FLAG_INCLUDE_TRIM_EMPTY = 2;
}
