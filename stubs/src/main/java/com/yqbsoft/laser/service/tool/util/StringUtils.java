/*
 * Stand-in for the laser framework's string helpers (the framework can't be had here), handing on to commons-lang3.
 */
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

	public static boolean isBlank(String str) {
		return org.apache.commons.lang3.StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return org.apache.commons.lang3.StringUtils.isNotBlank(str);
	}

	public static boolean equals(String str1, String str2) {
		return org.apache.commons.lang3.StringUtils.equals(str1, str2);
	}
}
