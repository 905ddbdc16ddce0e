/*
 * One promotion target row: a target code with its term string, both plain strings that may be
 * null.
 */
package cn.com.qj.bff.domain.pm;

/**
 * 营销对象
 */
public class PmPromotionTargetlistReDomain {

	private String pprlTerm;
	private String targetCode;

	public String getPprlTerm() {
		return pprlTerm;
	}

	public void setPprlTerm(String pprlTerm) {
		this.pprlTerm = pprlTerm;
	}

	public String getTargetCode() {
		return targetCode;
	}

	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}
}
