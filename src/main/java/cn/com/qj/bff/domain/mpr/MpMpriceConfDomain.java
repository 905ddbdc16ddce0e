/*
 * Mutable bean for one condition inside a price group; MpMpriceDomain holds a list of these. A
 * condition is a type, a term and a value, followed by several price amounts. The shop promotion
 * test caches one with mpriceConfType skuNo, term =, value TS-SKU-A and mpriceConfPrice 80. It
 * then expects TS-SKU-A to show price 80 for a logged-in member, while the other SKUs keep their
 * own prices. Nothing here checks the fields, and any of them may be null.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;

/**
 * 价格组商品条件
 */
public class MpMpriceConfDomain {

	/**
	 * These are the same pair of codes that MpMpriceDomain carries; nothing here forces them to
	 * match the owning group.
	 */
	private String mpriceCode;
	private String tenantCode;
	/**
	 * Type, term and value are plain strings; in the test the term is the comparison = and the
	 * value is a single SKU number.
	 */
	private String mpriceConfType;
	private String mpriceConfTerm;
	private String mpriceConfValue;
	/**
	 * BigDecimal keeps exact decimal amounts, and no scale or range is applied here. Compare these
	 * amounts with compareTo rather than equals, because BigDecimal equals also compares scale, so
	 * 80 and 80.00 are not equal.
	 */
	private BigDecimal mpriceConfPrice;
	private BigDecimal mpriceConfMprice;
	/**
	 * mpriceConfPricedef and mpriceConfMpricedef sit alongside the price fields, and no link
	 * between them is enforced here.
	 */
	private BigDecimal mpriceConfPricedef;
	private BigDecimal mpriceConfMpricedef;
	/**
	 * There are six numbered amounts, def1 to def6, each paired with a String field of the same
	 * number plus n. Setting one field of a pair does not set the other, so readers must handle
	 * either being null.
	 */
	private BigDecimal mpriceConfMpricedef1;
	private String mpriceConfMpricedef1n;
	private BigDecimal mpriceConfMpricedef2;
	private String mpriceConfMpricedef2n;
	private BigDecimal mpriceConfMpricedef3;
	private String mpriceConfMpricedef3n;
	private BigDecimal mpriceConfMpricedef4;
	private String mpriceConfMpricedef4n;
	private BigDecimal mpriceConfMpricedef5;
	private String mpriceConfMpricedef5n;
	private BigDecimal mpriceConfMpricedef6;
	private String mpriceConfMpricedef6n;

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getMpriceConfType() {
		return mpriceConfType;
	}

	public void setMpriceConfType(String mpriceConfType) {
		this.mpriceConfType = mpriceConfType;
	}

	public String getMpriceConfTerm() {
		return mpriceConfTerm;
	}

	public void setMpriceConfTerm(String mpriceConfTerm) {
		this.mpriceConfTerm = mpriceConfTerm;
	}

	public String getMpriceConfValue() {
		return mpriceConfValue;
	}

	public void setMpriceConfValue(String mpriceConfValue) {
		this.mpriceConfValue = mpriceConfValue;
	}

	public BigDecimal getMpriceConfPrice() {
		return mpriceConfPrice;
	}

	public void setMpriceConfPrice(BigDecimal mpriceConfPrice) {
		this.mpriceConfPrice = mpriceConfPrice;
	}

	public BigDecimal getMpriceConfMprice() {
		return mpriceConfMprice;
	}

	public void setMpriceConfMprice(BigDecimal mpriceConfMprice) {
		this.mpriceConfMprice = mpriceConfMprice;
	}

	public BigDecimal getMpriceConfPricedef() {
		return mpriceConfPricedef;
	}

	public void setMpriceConfPricedef(BigDecimal mpriceConfPricedef) {
		this.mpriceConfPricedef = mpriceConfPricedef;
	}

	public BigDecimal getMpriceConfMpricedef() {
		return mpriceConfMpricedef;
	}

	public void setMpriceConfMpricedef(BigDecimal mpriceConfMpricedef) {
		this.mpriceConfMpricedef = mpriceConfMpricedef;
	}

	public BigDecimal getMpriceConfMpricedef1() {
		return mpriceConfMpricedef1;
	}

	public void setMpriceConfMpricedef1(BigDecimal mpriceConfMpricedef1) {
		this.mpriceConfMpricedef1 = mpriceConfMpricedef1;
	}

	public String getMpriceConfMpricedef1n() {
		return mpriceConfMpricedef1n;
	}

	public void setMpriceConfMpricedef1n(String mpriceConfMpricedef1n) {
		this.mpriceConfMpricedef1n = mpriceConfMpricedef1n;
	}

	public BigDecimal getMpriceConfMpricedef2() {
		return mpriceConfMpricedef2;
	}

	public void setMpriceConfMpricedef2(BigDecimal mpriceConfMpricedef2) {
		this.mpriceConfMpricedef2 = mpriceConfMpricedef2;
	}

	public String getMpriceConfMpricedef2n() {
		return mpriceConfMpricedef2n;
	}

	public void setMpriceConfMpricedef2n(String mpriceConfMpricedef2n) {
		this.mpriceConfMpricedef2n = mpriceConfMpricedef2n;
	}

	public BigDecimal getMpriceConfMpricedef3() {
		return mpriceConfMpricedef3;
	}

	public void setMpriceConfMpricedef3(BigDecimal mpriceConfMpricedef3) {
		this.mpriceConfMpricedef3 = mpriceConfMpricedef3;
	}

	public String getMpriceConfMpricedef3n() {
		return mpriceConfMpricedef3n;
	}

	public void setMpriceConfMpricedef3n(String mpriceConfMpricedef3n) {
		this.mpriceConfMpricedef3n = mpriceConfMpricedef3n;
	}

	public BigDecimal getMpriceConfMpricedef4() {
		return mpriceConfMpricedef4;
	}

	public void setMpriceConfMpricedef4(BigDecimal mpriceConfMpricedef4) {
		this.mpriceConfMpricedef4 = mpriceConfMpricedef4;
	}

	public String getMpriceConfMpricedef4n() {
		return mpriceConfMpricedef4n;
	}

	public void setMpriceConfMpricedef4n(String mpriceConfMpricedef4n) {
		this.mpriceConfMpricedef4n = mpriceConfMpricedef4n;
	}

	public BigDecimal getMpriceConfMpricedef5() {
		return mpriceConfMpricedef5;
	}

	public void setMpriceConfMpricedef5(BigDecimal mpriceConfMpricedef5) {
		this.mpriceConfMpricedef5 = mpriceConfMpricedef5;
	}

	public String getMpriceConfMpricedef5n() {
		return mpriceConfMpricedef5n;
	}

	public void setMpriceConfMpricedef5n(String mpriceConfMpricedef5n) {
		this.mpriceConfMpricedef5n = mpriceConfMpricedef5n;
	}

	public BigDecimal getMpriceConfMpricedef6() {
		return mpriceConfMpricedef6;
	}

	public void setMpriceConfMpricedef6(BigDecimal mpriceConfMpricedef6) {
		this.mpriceConfMpricedef6 = mpriceConfMpricedef6;
	}

	public String getMpriceConfMpricedef6n() {
		return mpriceConfMpricedef6n;
	}

	public void setMpriceConfMpricedef6n(String mpriceConfMpricedef6n) {
		this.mpriceConfMpricedef6n = mpriceConfMpricedef6n;
	}
}
