/*
 * Promotion as kept in the cache, holding the codes used to match it: tenant, target type and
 * code, send type, pb code, activity code and coupon batch code, plus its range rows. Unlike
 * PmPromotionDomain, it carries no id, name, times or state. Its range list sits under a different
 * property, pmPromotionRangelistDomainNew, so JSON written from one type does not fill the other
 * type's list.
 */
package cn.com.qj.bff.domain.pm;

import java.util.List;

/**
 * 缓存中的营销
 */
public class PmPromotionInDomain {

	private String promotionCode;
	private String tenantCode;
	/**
	 * Boxed Integer as in PmPromotionDomain, so both types bind the same numeric JSON value and
	 * keep null when it is absent.
	 */
	private Integer targetType;
	private String sendtype;
	private String targetCode;
	/**
	 * Holds the same row type as PmPromotionDomain's list, so rows can be moved between the two
	 * types without conversion.
	 */
	private List<PmPromotionRangelistDomain> pmPromotionRangelistDomainNew;
	private String pbCode;
	private String promotionActcode;
	private String couponBatchCode;

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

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

	public String getTargetCode() {
		return targetCode;
	}

	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}

	public List<PmPromotionRangelistDomain> getPmPromotionRangelistDomainNew() {
		return pmPromotionRangelistDomainNew;
	}

	public void setPmPromotionRangelistDomainNew(List<PmPromotionRangelistDomain> pmPromotionRangelistDomainNew) {
		this.pmPromotionRangelistDomainNew = pmPromotionRangelistDomainNew;
	}

	public String getPbCode() {
		return pbCode;
	}

	public void setPbCode(String pbCode) {
		this.pbCode = pbCode;
	}

	public String getPromotionActcode() {
		return promotionActcode;
	}

	public void setPromotionActcode(String promotionActcode) {
		this.promotionActcode = promotionActcode;
	}

	public String getCouponBatchCode() {
		return couponBatchCode;
	}

	public void setCouponBatchCode(String couponBatchCode) {
		this.couponBatchCode = couponBatchCode;
	}
}
