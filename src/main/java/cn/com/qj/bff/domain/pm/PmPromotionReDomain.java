/*
 * Promotion as returned by PmPromotionService, adding its list of SKU records to the
 * PmPromotionDomain fields.
 */
package cn.com.qj.bff.domain.pm;

import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import java.util.List;

/**
 * 营销
 */
public class PmPromotionReDomain extends PmPromotionDomain {

	private List<RsSkuReDomain> rsSkuReDomainList;

	public List<RsSkuReDomain> getRsSkuReDomainList() {
		return rsSkuReDomainList;
	}

	public void setRsSkuReDomainList(List<RsSkuReDomain> rsSkuReDomainList) {
		this.rsSkuReDomainList = rsSkuReDomainList;
	}
}
