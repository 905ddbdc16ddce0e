/*
 * Mutable bean holding the conditions for one search call. SearchengineService serializes the
 * whole object to JSON under the key searchDomain. Every field may be null, and nothing here
 * checks consistency, for example that minPrice does not exceed maxPrice.
 */
package cn.com.qj.bff.domain.es;

import java.util.List;
import java.util.Map;

/**
 * 搜索条件
 */
public class SearchDomain {

	/**
	 * boolMap and pageMap are stored as given, not copied, so they stay shared with the caller.
	 */
	private Map<String, Object> boolMap;
	private String bizType;
	private String tenantCode;
	private Map<String, Object> pageMap;
	/**
	 * Zero or more AccurateQueryDomain conditions; the list is kept by reference.
	 */
	private List<AccurateQueryDomain> accurateQueryList;
	/**
	 * Boxed Double, so an unset bound is null, which is distinct from 0.
	 */
	private Double minPrice;
	private Double maxPrice;
	private SortDomain sortDomain;
	private String queryType;

	public Map<String, Object> getBoolMap() {
		return boolMap;
	}

	public void setBoolMap(Map<String, Object> boolMap) {
		this.boolMap = boolMap;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Map<String, Object> getPageMap() {
		return pageMap;
	}

	public void setPageMap(Map<String, Object> pageMap) {
		this.pageMap = pageMap;
	}

	public List<AccurateQueryDomain> getAccurateQueryList() {
		return accurateQueryList;
	}

	public void setAccurateQueryList(List<AccurateQueryDomain> accurateQueryList) {
		this.accurateQueryList = accurateQueryList;
	}

	public Double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}

	public Double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public SortDomain getSortDomain() {
		return sortDomain;
	}

	public void setSortDomain(SortDomain sortDomain) {
		this.sortDomain = sortDomain;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
}
