/*
 * Static helper that turns any value into a BigDecimal, treating null or blank text as zero;
 * non-numeric text throws NumberFormatException.
 */
package cn.com.qj.bff.controller.es;

import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;

/**
 * 搜索
 */
public class SearchengineCon {

	//转为金额，空时为0
	public static BigDecimal getDecimal(Object obj) {
		if (null == obj || StringUtils.isBlank(obj.toString())) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(obj.toString());
	}
}
