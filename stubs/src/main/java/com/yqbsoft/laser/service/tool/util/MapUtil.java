/*
 * Stand-in for the laser framework's map helpers (the framework can't be had here), handing on to commons-collections.
 */
package com.yqbsoft.laser.service.tool.util;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class MapUtil {

	public static boolean isEmpty(Map<?, ?> map) {
		return MapUtils.isEmpty(map);
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return MapUtils.isNotEmpty(map);
	}
}
