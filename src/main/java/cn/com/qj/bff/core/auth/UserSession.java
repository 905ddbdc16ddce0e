/*
 * Holds the logged-in user's profile as cached under the request token. PromotionSupCon binds the
 * cached JSON into this class and reads tenantCode and proappCode from it, preferring them over
 * request parameters. Every field is a plain string with a getter and setter and no validation, so
 * any field the cache entry lacks stays null.
 */
package cn.com.qj.bff.core.auth;

/**
 * 登录用户
 */
public class UserSession {

	/**
	 * A null or blank value here makes PromotionSupCon fall back to the tenantCode request
	 * parameter, so requests with an incomplete session still get a tenant.
	 */
	private String tenantCode;
	private String userinfoParentCode;
	private String userinfoParentName;
	private String userPcode;
	private String roadCode;
	private String areaCode;
	private String qualityQtypeName;
	private String userinfoOcode;
	private String roleCode;
	private String merberCompname;
	/**
	 * Same role as tenantCode for the app code: when it is blank, PromotionSupCon uses the
	 * proappCode request parameter instead.
	 */
	private String proappCode;
	private String userCode;
	private String userName;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getUserinfoParentCode() {
		return userinfoParentCode;
	}

	public void setUserinfoParentCode(String userinfoParentCode) {
		this.userinfoParentCode = userinfoParentCode;
	}

	public String getUserinfoParentName() {
		return userinfoParentName;
	}

	public void setUserinfoParentName(String userinfoParentName) {
		this.userinfoParentName = userinfoParentName;
	}

	public String getUserPcode() {
		return userPcode;
	}

	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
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

	public String getQualityQtypeName() {
		return qualityQtypeName;
	}

	public void setQualityQtypeName(String qualityQtypeName) {
		this.qualityQtypeName = qualityQtypeName;
	}

	public String getUserinfoOcode() {
		return userinfoOcode;
	}

	public void setUserinfoOcode(String userinfoOcode) {
		this.userinfoOcode = userinfoOcode;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getMerberCompname() {
		return merberCompname;
	}

	public void setMerberCompname(String merberCompname) {
		this.merberCompname = merberCompname;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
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
}
