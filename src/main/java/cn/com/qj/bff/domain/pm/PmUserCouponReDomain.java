/*
 * Coupon held by a user, as listed by queryUsercouponPage: promotion code, pb code, user code and
 * state. dataState is a boxed Integer, so a missing state binds as null, not 0.
 */
package cn.com.qj.bff.domain.pm;

/**
 * 领用的优惠券
 */
public class PmUserCouponReDomain {

	private String promotionCode;
	private String pbCode;
	private String userCode;
	private Integer dataState;

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPbCode() {
		return pbCode;
	}

	public void setPbCode(String pbCode) {
		this.pbCode = pbCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
