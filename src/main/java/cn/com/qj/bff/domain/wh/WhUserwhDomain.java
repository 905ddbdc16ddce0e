/*
 * Mutable bean linking a user warehouse setting, identified by userwhCode within tenantCode, to a
 * warehouseCode, plus the userwhUpro string. All four are plain strings that stay null until set,
 * with no validation.
 */
package cn.com.qj.bff.domain.wh;

/**
 * 用户仓库设置
 */
public class WhUserwhDomain {

	private String userwhCode;
	private String tenantCode;
	private String userwhUpro;
	private String warehouseCode;

	public String getUserwhCode() {
		return userwhCode;
	}

	public void setUserwhCode(String userwhCode) {
		this.userwhCode = userwhCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getUserwhUpro() {
		return userwhUpro;
	}

	public void setUserwhUpro(String userwhUpro) {
		this.userwhUpro = userwhUpro;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}
}
