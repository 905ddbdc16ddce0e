/*
 * Member condition for a price group. It links to a group by mpriceCode within a tenant and
 * carries a type, term and value as free strings. Nothing here checks their content or how they
 * combine, so a condition with any of them unset simply holds null there, and the code that
 * evaluates it must cope.
 */
package cn.com.qj.bff.domain.mpr;

/**
 * 价格组会员条件
 */
public class MpMpriceMemDomain {

	private String mpriceCode;
	private String tenantCode;
	private String mpriceMemType;
	private String mpriceMemTerm;
	private String mpriceMemValue;

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getMpriceMemType() {
		return mpriceMemType;
	}

	public void setMpriceMemType(String mpriceMemType) {
		this.mpriceMemType = mpriceMemType;
	}

	public String getMpriceMemTerm() {
		return mpriceMemTerm;
	}

	public void setMpriceMemTerm(String mpriceMemTerm) {
		this.mpriceMemTerm = mpriceMemTerm;
	}

	public String getMpriceMemValue() {
		return mpriceMemValue;
	}

	public void setMpriceMemValue(String mpriceMemValue) {
		this.mpriceMemValue = mpriceMemValue;
	}
}
