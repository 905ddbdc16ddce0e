/*
 * Holds one SKU's number, prices, sale channel and several BigDecimal values as nullable mutable
 * properties, with no validation or defaults; two services read and update its prices and
 * goodsMinnum in place.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;

/**
 * SKU
 */
public class RsSkuDomain {

	private String skuNo;
	/**
	 * RsResourceGoodsService reads the keys pricesetNprice and pricesetMakeprice back from this
	 * object's JSON map form after member pricing, and overwrites this field and the next one when
	 * a value is present, so renaming these properties breaks that copy-back.
	 */
	private BigDecimal pricesetNprice;
	private BigDecimal pricesetMakeprice;
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;
	private BigDecimal goodsAhnum;
	private BigDecimal goodsSupplyweight;
	private BigDecimal goodsTopnum;
	private String saleChannel;
	/**
	 * RsSkuOneService takes the smallest non-null value of this field across a goods record's
	 * SKUs; a null here leaves the SKU out of that comparison.
	 */
	private BigDecimal goodsMinnum;

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public BigDecimal getPricesetMakeprice() {
		return pricesetMakeprice;
	}

	public void setPricesetMakeprice(BigDecimal pricesetMakeprice) {
		this.pricesetMakeprice = pricesetMakeprice;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public BigDecimal getGoodsAhnum() {
		return goodsAhnum;
	}

	public void setGoodsAhnum(BigDecimal goodsAhnum) {
		this.goodsAhnum = goodsAhnum;
	}

	public BigDecimal getGoodsSupplyweight() {
		return goodsSupplyweight;
	}

	public void setGoodsSupplyweight(BigDecimal goodsSupplyweight) {
		this.goodsSupplyweight = goodsSupplyweight;
	}

	public BigDecimal getGoodsTopnum() {
		return goodsTopnum;
	}

	public void setGoodsTopnum(BigDecimal goodsTopnum) {
		this.goodsTopnum = goodsTopnum;
	}

	public String getSaleChannel() {
		return saleChannel;
	}

	public void setSaleChannel(String saleChannel) {
		this.saleChannel = saleChannel;
	}

	public BigDecimal getGoodsMinnum() {
		return goodsMinnum;
	}

	public void setGoodsMinnum(BigDecimal goodsMinnum) {
		this.goodsMinnum = goodsMinnum;
	}
}
