/*
 * Stand-in for the laser framework's bean helpers (the framework can't be had here), handing on to Spring's.
 */
package com.yqbsoft.laser.service.tool.util;

import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;

public class BeanUtils {

	/** Map 的值或对象的属性，没有时为 null */
	public static Object newForceGetProperty(Object bean, String name) {
		if (null == bean || StringUtils.isBlank(name)) {
			return null;
		}
		if (bean instanceof Map) {
			return ((Map<?, ?>) bean).get(name);
		}
		BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
		return wrapper.isReadableProperty(name) ? wrapper.getPropertyValue(name) : null;
	}

	public static void copyAllPropertys(Object dest, Object orig) throws Exception {
		org.springframework.beans.BeanUtils.copyProperties(orig, dest);
	}
}
