/*
 * Promotion as sent to PmPromotionService for save and update, and the base of
 * PmPromotionReDomain. PromotionSupCon binds it from a JSON string, then overwrites tenantCode and
 * promotionType, sets pbCode and, when non-blank, memberCode and memberName.
 */
package cn.com.qj.bff.domain.pm;

import java.util.Date;
import java.util.List;

/**
 * 营销
 */
public class PmPromotionDomain {

	/**
	 * Boxed id; PromotionSupCon's delete and state helpers take it as a string and parse it with
	 * Integer.valueOf.
	 */
	private Integer promotionId;
	private String promotionCode;
	private String promotionName;
	private Date promotionBegintime;
	private Date promotionEndtime;
	/**
	 * The page query helpers filter on state only when the requested value is non-zero.
	 */
	private Integer dataState;
	/**
	 * Always overwritten by makePromotionDomain with the type passed in, which is null for range
	 * list updates.
	 */
	private String promotionType;
	/**
	 * Set on save from the caller's pbCode, even when that is null; update leaves the value bound
	 * from the JSON.
	 */
	private String pbCode;
	private String promotionActcode;
	/**
	 * On save, replaced only by a non-blank memberCode argument; otherwise the JSON value stays.
	 */
	private String memberCode;
	private String memberName;
	/**
	 * In the save and update paths the JSON value is never kept: the tenant resolved from the
	 * request always replaces it.
	 */
	private String tenantCode;
	private Integer targetType;
	private String sendtype;
	/**
	 * Range rows bound along with the rest of the JSON; updatePromotionRangelist sends them with
	 * the promotion type cleared.
	 */
	private List<PmPromotionRangelistDomain> pmPromotionRangeList;

	public Integer getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(Integer promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public Date getPromotionBegintime() {
		return promotionBegintime;
	}

	public void setPromotionBegintime(Date promotionBegintime) {
		this.promotionBegintime = promotionBegintime;
	}

	public Date getPromotionEndtime() {
		return promotionEndtime;
	}

	public void setPromotionEndtime(Date promotionEndtime) {
		this.promotionEndtime = promotionEndtime;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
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

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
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

	public List<PmPromotionRangelistDomain> getPmPromotionRangeList() {
		return pmPromotionRangeList;
	}

	public void setPmPromotionRangeList(List<PmPromotionRangelistDomain> pmPromotionRangeList) {
		this.pmPromotionRangeList = pmPromotionRangeList;
	}
}
