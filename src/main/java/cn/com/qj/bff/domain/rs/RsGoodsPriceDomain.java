/*
 * One price entry for a goods item: a price type code, its display name, and the price as a
 * BigDecimal, which keeps exact decimal amounts where a double would not.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;

/**
 * 商品价格
 */
public class RsGoodsPriceDomain {

	private String pricesetPtype;
	private String pricesetTypename;
	private BigDecimal pricesetNprice;

	public String getPricesetPtype() {
		return pricesetPtype;
	}

	public void setPricesetPtype(String pricesetPtype) {
		this.pricesetPtype = pricesetPtype;
	}

	public String getPricesetTypename() {
		return pricesetTypename;
	}

	public void setPricesetTypename(String pricesetTypename) {
		this.pricesetTypename = pricesetTypename;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}
}
