/*
 * Holds a goods record as mutable properties: its SKU list, a goods-level goodsMinnum, and channel
 * and tenant codes.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品
 */
public class RsResourceGoodsReDomain {

	/**
	 * Priced maps are matched back to this list by index, and a null or empty list makes both
	 * services skip the goods.
	 */
	private List<RsSkuDomain> rsSkuDomainList;
	/**
	 * RsSkuOneService sets this to the smallest non-null SKU goodsMinnum.
	 */
	private BigDecimal goodsMinnum;
	private String channelCode;
	private String tenantCode;

	public List<RsSkuDomain> getRsSkuDomainList() {
		return rsSkuDomainList;
	}

	public void setRsSkuDomainList(List<RsSkuDomain> rsSkuDomainList) {
		this.rsSkuDomainList = rsSkuDomainList;
	}

	public BigDecimal getGoodsMinnum() {
		return goodsMinnum;
	}

	public void setGoodsMinnum(BigDecimal goodsMinnum) {
		this.goodsMinnum = goodsMinnum;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
