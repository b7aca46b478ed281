/*
 * Static blank checks on strings, where whitespace-only counts as empty, so "  " gives TRUE; both
 * negative checks simply invert isEmpty and always agree.
 */
package com.syvara.framework.mobile.common.utils;

public class StringUtils {


    /**
     * 字符串是否为空（null 或只含空白）
     */
    public static final Boolean isEmpty(String str) {
        if (str == null || str.trim().length() == 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 字符串是否不为空
     */
    public static final Boolean isNotBlank(String str) {
        return !isEmpty(str);
    }

    /**
     * 字符串是否不为空
     */
    public static final Boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
