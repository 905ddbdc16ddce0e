/*
 * Mutable bean naming one sort field and its order string; the shop test sorts by pricesetNprice
 * with order asc.
 */
package cn.com.qj.bff.domain.es;

/**
 * 排序
 */
public class SortDomain {

	private String sortField;
	private String order;

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
