/*
 * Stand-in for the laser framework's cache client under its other name (the framework can't be had here).
 */
package com.yqbsoft.laser.service.suppercore.cache.dis;

import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.List;

public class SupDisUtil extends DisUtil {

	public static <T> List<T> getMapListJson(String key, String field, Class<T> clazz) {
		return JsonUtil.buildNormalBinder().getJsonToList(getMap(key, field), clazz);
	}
}
