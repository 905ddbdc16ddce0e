/*
 * Mutable bean carrying only shsettlCode; it is the row type of ShShsettlService's paged query.
 */
package cn.com.qj.bff.domain.sh;

/**
 * 分销设置
 */
public class ShShsettlReDomain {

	private String shsettlCode;

	public String getShsettlCode() {
		return shsettlCode;
	}

	public void setShsettlCode(String shsettlCode) {
		this.shsettlCode = shsettlCode;
	}
}
