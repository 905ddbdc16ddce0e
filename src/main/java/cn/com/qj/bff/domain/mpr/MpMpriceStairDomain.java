/*
 * One tier of a tiered price: a start bound and an end bound as boxed integers, and two prices
 * held as BigDecimal so amounts keep exact decimals. Nothing here checks that start is below end,
 * that tiers do not overlap, or that any field is set.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;

/**
 * 阶梯价
 */
public class MpMpriceStairDomain {

	private Integer mpriceStairStart;
	private Integer mpriceStairEnd;
	private BigDecimal mpriceStairPrice;
	private BigDecimal mpriceStairMprice;

	public Integer getMpriceStairStart() {
		return mpriceStairStart;
	}

	public void setMpriceStairStart(Integer mpriceStairStart) {
		this.mpriceStairStart = mpriceStairStart;
	}

	public Integer getMpriceStairEnd() {
		return mpriceStairEnd;
	}

	public void setMpriceStairEnd(Integer mpriceStairEnd) {
		this.mpriceStairEnd = mpriceStairEnd;
	}

	public BigDecimal getMpriceStairPrice() {
		return mpriceStairPrice;
	}

	public void setMpriceStairPrice(BigDecimal mpriceStairPrice) {
		this.mpriceStairPrice = mpriceStairPrice;
	}

	public BigDecimal getMpriceStairMprice() {
		return mpriceStairMprice;
	}

	public void setMpriceStairMprice(BigDecimal mpriceStairMprice) {
		this.mpriceStairMprice = mpriceStairMprice;
	}
}
