/*
 * Stand-in for the laser framework's date helpers (the framework can't be had here).
 */
package com.yqbsoft.laser.service.tool.util;

import java.util.Date;

public class DateUtils {

	/** 1: date1 在 date2 之前, 0: 相等, -1: 之后 */
	public static int compareDate(Date date1, Date date2) {
		return Integer.signum(date2.compareTo(date1));
	}
}
