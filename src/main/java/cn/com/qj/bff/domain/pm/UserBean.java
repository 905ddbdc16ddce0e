/*
 * Mutable bean describing the user a promotion check is made for; PmCheckBean carries one. The
 * shop test sets only memberCode, to TS-M1, and sets the check bean's userinfoCode to the same
 * value.
 */
package cn.com.qj.bff.domain.pm;

import java.util.Map;

/**
 * 营销校验用户
 */
public class UserBean {

	private String memberCode;
	private String memberName;
	private String proappCode;
	private String tenantCode;
	private String userCode;
	private String userName;
	/**
	 * Extra user attributes; the map is kept by reference, not copied.
	 */
	private Map<String, Object> userMap;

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

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Map<String, Object> getUserMap() {
		return userMap;
	}

	public void setUserMap(Map<String, Object> userMap) {
		this.userMap = userMap;
	}
}
