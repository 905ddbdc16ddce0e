/*
 * Mutable bean for one rate condition of the settlement setting identified by shsettlCode.
 * ShShsettlRateconService sends a whole list of these as one JSON parameter in a single batch
 * call.
 */
package cn.com.qj.bff.domain.sh;

import java.math.BigDecimal;

/**
 * 分销比例
 */
public class ShShsettlRateconDomain {

	private String shsettlCode;
	private String shsettlRateconType;
	/**
	 * Op code, name, url and remark are free strings, and no link between them is enforced.
	 */
	private String shsettlRateconOpcode;
	private String shsettlRateconOpname;
	private String shsettlRateconOpurl;
	private String shsettlRateconOpremark;
	/**
	 * The sort value is a String; if it is compared as text, "10" orders before "9".
	 */
	private String shsettlRateconSort;
	private String tenantCode;
	/**
	 * The rate is a BigDecimal, so a value such as 0.1 stays exact. No range or scale is checked
	 * here.
	 */
	private BigDecimal shsettlRate;

	public String getShsettlCode() {
		return shsettlCode;
	}

	public void setShsettlCode(String shsettlCode) {
		this.shsettlCode = shsettlCode;
	}

	public String getShsettlRateconType() {
		return shsettlRateconType;
	}

	public void setShsettlRateconType(String shsettlRateconType) {
		this.shsettlRateconType = shsettlRateconType;
	}

	public String getShsettlRateconOpcode() {
		return shsettlRateconOpcode;
	}

	public void setShsettlRateconOpcode(String shsettlRateconOpcode) {
		this.shsettlRateconOpcode = shsettlRateconOpcode;
	}

	public String getShsettlRateconOpname() {
		return shsettlRateconOpname;
	}

	public void setShsettlRateconOpname(String shsettlRateconOpname) {
		this.shsettlRateconOpname = shsettlRateconOpname;
	}

	public String getShsettlRateconOpurl() {
		return shsettlRateconOpurl;
	}

	public void setShsettlRateconOpurl(String shsettlRateconOpurl) {
		this.shsettlRateconOpurl = shsettlRateconOpurl;
	}

	public String getShsettlRateconOpremark() {
		return shsettlRateconOpremark;
	}

	public void setShsettlRateconOpremark(String shsettlRateconOpremark) {
		this.shsettlRateconOpremark = shsettlRateconOpremark;
	}

	public String getShsettlRateconSort() {
		return shsettlRateconSort;
	}

	public void setShsettlRateconSort(String shsettlRateconSort) {
		this.shsettlRateconSort = shsettlRateconSort;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public BigDecimal getShsettlRate() {
		return shsettlRate;
	}

	public void setShsettlRate(BigDecimal shsettlRate) {
		this.shsettlRate = shsettlRate;
	}
}
