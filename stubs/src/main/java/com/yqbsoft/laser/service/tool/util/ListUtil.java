/*
 * Stand-in for the laser framework's list helpers (the framework can't be had here), handing on to commons-collections.
 */
package com.yqbsoft.laser.service.tool.util;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ListUtil {

	public static boolean isEmpty(List<?> list) {
		return CollectionUtils.isEmpty(list);
	}

	public static boolean isNotEmpty(List<?> list) {
		return CollectionUtils.isNotEmpty(list);
	}
}
