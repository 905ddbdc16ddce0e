/*
 * A HashMap of call parameters that also carries the fixed API code the call is sent to.
 */
package cn.com.qj.bff.common.send;

import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.HashMap;

/**
 * ESB 调用参数：API 代码与参数
 */
public class PostParamMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private final String apiCode;

	public PostParamMap(String apiCode) {
		this.apiCode = apiCode;
	}

	public String getApiCode() {
		return apiCode;
	}

	public void putParam(K key, V value) {
		put(key, value);
	}

	@SuppressWarnings("unchecked")
	public void putParamToJson(K key, Object value) {
		// Unchecked cast: the stored value is a JSON String, so V must accept String.
		put(key, (V) JsonUtil.buildNonDefaultBinder().toJson(value));
	}
}
