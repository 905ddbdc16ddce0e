/*
 * Stand-in for the laser framework's JSON binder (the framework can't be had here), handing on to Jackson.
 * Unknown properties are ignored; unreadable JSON gives null.
 */
package com.yqbsoft.laser.service.tool.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.tool.log.LaserLogger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class JsonUtil {

	private static final LaserLogger logger = new LaserLogger(JsonUtil.class);
	private static final JsonUtil NORMAL = new JsonUtil(JsonInclude.Include.ALWAYS);
	private static final JsonUtil NON_DEFAULT = new JsonUtil(JsonInclude.Include.NON_NULL);

	private final ObjectMapper mapper = new ObjectMapper();

	private JsonUtil(JsonInclude.Include include) {
		mapper.setSerializationInclusion(include);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	public static JsonUtil buildNormalBinder() {
		return NORMAL;
	}

	/** 不输出空值 */
	public static JsonUtil buildNonDefaultBinder() {
		return NON_DEFAULT;
	}

	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (Exception e) {
			logger.error("JsonUtil.toJson", e);
			return null;
		}
	}

	public <T> T getJsonToObject(String json, Class<T> clazz) {
		return read(json, mapper.getTypeFactory().constructType(clazz));
	}

	public <T> List<T> getJsonToList(String json, Class<T> clazz) {
		return read(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
	}

	public <K, V> Map<K, V> getJsonToMap(String json, Class<K> keyClass, Class<V> valueClass) {
		return read(json, mapper.getTypeFactory().constructMapType(Map.class, keyClass, valueClass));
	}

	private <T> T read(String json, JavaType type) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			return mapper.readValue(json, type);
		} catch (Exception e) {
			logger.error("JsonUtil.read", e.getMessage());
			return null;
		}
	}
}
