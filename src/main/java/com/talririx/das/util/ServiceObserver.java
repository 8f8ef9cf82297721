/*
 * Reads the account for platform service calls from das.properties on every call; a key that is
 * not set gives null.
 */
package com.talririx.das.util;

import com.talririx.das.DasConstants;

/**
 * 调用平台服务时使用的账号
 */
public class ServiceObserver {

	public static String getUserCode() {
		return DasConstants.SETTINGS.getProperty("das.userCode");
	}

	public static String getPassword() {
		return DasConstants.SETTINGS.getProperty("das.password");
	}

}
