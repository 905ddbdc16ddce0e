/*
 * Adds an id and a code to the price group goods condition fields inherited from
 * MpMpriceConfDomain. Both are boxed values that stay null until set.
 */
package cn.com.qj.bff.domain.mpr;

/**
 * 价格组商品条件
 */
public class MpMpriceConfReDomain extends MpMpriceConfDomain {

	private Integer mpriceConfId;
	private String mpriceConfCode;

	public Integer getMpriceConfId() {
		return mpriceConfId;
	}

	public void setMpriceConfId(Integer mpriceConfId) {
		this.mpriceConfId = mpriceConfId;
	}

	public String getMpriceConfCode() {
		return mpriceConfCode;
	}

	public void setMpriceConfCode(String mpriceConfCode) {
		this.mpriceConfCode = mpriceConfCode;
	}
}
