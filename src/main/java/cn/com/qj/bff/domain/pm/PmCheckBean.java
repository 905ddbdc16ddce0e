/*
 * Parameters for a promotion check: channel, app, tenant and user info codes as strings, plus a
 * UserBean object. There are only getters and setters, so any field left unset stays null, and the
 * code that reads this bean has to handle that.
 */
package cn.com.qj.bff.domain.pm;

/**
 * 营销校验参数
 */
public class PmCheckBean {

	private String channelCode;
	private String proappCode;
	private UserBean userBean;
	private String tenantCode;
	private String userinfoCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}
}
