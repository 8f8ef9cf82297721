/*
 * Reads das.properties from the classpath root once, when the class is initialized, and exposes
 * its settings and the platform root address taken from them.
 */
package com.talririx.das;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 数据访问平台的常量，取自das.properties
 */
public class DasConstants {

	/**
	 * das.properties中的设置
	 */
	public static final Properties SETTINGS = new Properties();

	static {
		// This block must come before SYSTEM_URL, because static initializers run in textual
		// order.
		try (InputStream in = DasConstants.class.getResourceAsStream("/das.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * 平台服务的根地址
	 */
	public static final String SYSTEM_URL = SETTINGS.getProperty("das.systemUrl");

}
