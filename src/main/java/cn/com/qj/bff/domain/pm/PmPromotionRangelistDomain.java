/*
 * One range row of a promotion: a range code with an operation name and URL, a per-use coupon
 * count, and three discount amounts held as BigDecimal. It appears inside both PmPromotionDomain
 * and PmPromotionInDomain, and promotionCode ties a row back to its promotion.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;

/**
 * 营销范围
 */
public class PmPromotionRangelistDomain {

	/**
	 * The three discount fields are independent values; nothing here derives one from another or
	 * requires any of them to be set.
	 */
	private BigDecimal discountAmount;
	private BigDecimal discountAmount1;
	private BigDecimal discountAmount4;
	private String rangeCode;
	private String pprlOpname;
	private String pprlOpurl;
	/**
	 * Boxed Integer, so an absent count stays null rather than becoming 0.
	 */
	private Integer couponOnceAnums;
	private String promotionCode;

	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}

	public BigDecimal getDiscountAmount1() {
		return discountAmount1;
	}

	public void setDiscountAmount1(BigDecimal discountAmount1) {
		this.discountAmount1 = discountAmount1;
	}

	public BigDecimal getDiscountAmount4() {
		return discountAmount4;
	}

	public void setDiscountAmount4(BigDecimal discountAmount4) {
		this.discountAmount4 = discountAmount4;
	}

	public String getRangeCode() {
		return rangeCode;
	}

	public void setRangeCode(String rangeCode) {
		this.rangeCode = rangeCode;
	}

	public String getPprlOpname() {
		return pprlOpname;
	}

	public void setPprlOpname(String pprlOpname) {
		this.pprlOpname = pprlOpname;
	}

	public String getPprlOpurl() {
		return pprlOpurl;
	}

	public void setPprlOpurl(String pprlOpurl) {
		this.pprlOpurl = pprlOpurl;
	}

	public Integer getCouponOnceAnums() {
		return couponOnceAnums;
	}

	public void setCouponOnceAnums(Integer couponOnceAnums) {
		this.couponOnceAnums = couponOnceAnums;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}
}
