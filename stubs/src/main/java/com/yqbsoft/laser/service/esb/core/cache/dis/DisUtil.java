/*
 * Stand-in for the laser framework's cache client (the framework can't be had here):
 * reads the platform's shared Redis cache through Jedis. A miss gives null.
 */
package com.yqbsoft.laser.service.esb.core.cache.dis;

import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.List;
import java.util.Map;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class DisUtil {

	private static JedisPool pool = new JedisPool("localhost", 6379);

	/** 按设置连接缓存 */
	public static void init(String host, int port) {
		pool = new JedisPool(host, port);
	}

	public static String getMap(String key, String field) {
		try (Jedis jedis = pool.getResource()) {
			return jedis.hget(key, field);
		}
	}

	public static String getRemotMap(String key, String field) {
		return getMap(key, field);
	}

	public static Map<String, String> getMapAll(String key) {
		try (Jedis jedis = pool.getResource()) {
			Map<String, String> map = jedis.hgetAll(key);
			return map.isEmpty() ? null : map;
		}
	}

	public static Map<String, String> getRemotMapAll(String key) {
		return getMapAll(key);
	}

	public static <T> T getMapJson(String key, String field, Class<T> clazz) {
		return JsonUtil.buildNormalBinder().getJsonToObject(getMap(key, field), clazz);
	}

	public static <T> List<T> getListJson(String key, Class<T> clazz) {
		try (Jedis jedis = pool.getResource()) {
			return JsonUtil.buildNormalBinder().getJsonToList(jedis.get(key), clazz);
		}
	}
}
