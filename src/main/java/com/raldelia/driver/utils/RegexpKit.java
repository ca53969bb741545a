/*
 * Checks a string against an eleven-digit mobile number pattern and rejects null.
 */
package com.raldelia.driver.utils;

import java.util.regex.Pattern;

public class RegexpKit {

	/**
	 * 大陆手机号：11 位，1 开头，第二位 3-9
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private RegexpKit() {
	}

	public static boolean verifyMobile(String mobile) {
		// matches() must cover the whole string, so leading or trailing spaces fail.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
