/*
 * Price group with its numeric id added on top of MpMpriceDomain.
 */
package cn.com.qj.bff.domain.mpr;

/**
 * 价格组
 */
public class MpMpriceReDomain extends MpMpriceDomain {

	private Integer mpriceId;

	public Integer getMpriceId() {
		return mpriceId;
	}

	public void setMpriceId(Integer mpriceId) {
		this.mpriceId = mpriceId;
	}
}
