/*
 * Mutable bean of four code strings for a member: userinfoCode, roadCode, areaCode and
 * userinfoScope. UmUserinfoReDomainBean extends it without adding fields, and nothing here
 * validates the codes.
 */
package cn.com.qj.bff.domain.um;

/**
 * 会员
 */
public class UmUserinfoDomainBean {

	private String userinfoCode;
	private String roadCode;
	private String areaCode;
	private String userinfoScope;

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getUserinfoScope() {
		return userinfoScope;
	}

	public void setUserinfoScope(String userinfoScope) {
		this.userinfoScope = userinfoScope;
	}
}
