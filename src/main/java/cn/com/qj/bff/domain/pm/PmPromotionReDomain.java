package cn.com.qj.bff.domain.pm;

import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import java.util.List;

/**
 * 营销
 */
public class PmPromotionReDomain extends PmPromotionDomain {

	private Integer targetType;
	private String sendtype;
	private List<RsSkuReDomain> rsSkuReDomainList;

	public Integer getTargetType() {
		return targetType;
	}

	public void setTargetType(Integer targetType) {
		this.targetType = targetType;
	}

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public List<RsSkuReDomain> getRsSkuReDomainList() {
		return rsSkuReDomainList;
	}

	public void setRsSkuReDomainList(List<RsSkuReDomain> rsSkuReDomainList) {
		this.rsSkuReDomainList = rsSkuReDomainList;
	}
}
