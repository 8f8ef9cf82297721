/*
 * Holds a static null-safe check for a missing or zero-length string.
 */
package com.talririx.commons.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null或空串时返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

}
