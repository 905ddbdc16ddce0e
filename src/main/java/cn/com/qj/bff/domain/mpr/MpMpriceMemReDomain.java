/*
 * Member condition as returned with its identity: adds a numeric id and a code to the fields of
 * MpMpriceMemDomain.
 */
package cn.com.qj.bff.domain.mpr;

/**
 * 价格组会员条件
 */
public class MpMpriceMemReDomain extends MpMpriceMemDomain {

	private Integer mpriceMemId;
	private String mpriceMemCode;

	public Integer getMpriceMemId() {
		return mpriceMemId;
	}

	public void setMpriceMemId(Integer mpriceMemId) {
		this.mpriceMemId = mpriceMemId;
	}

	public String getMpriceMemCode() {
		return mpriceMemCode;
	}

	public void setMpriceMemCode(String mpriceMemCode) {
		this.mpriceMemCode = mpriceMemCode;
	}
}
