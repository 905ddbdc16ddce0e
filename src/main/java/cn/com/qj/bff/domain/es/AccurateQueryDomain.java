/*
 * Mutable bean for one entry of SearchDomain's accurateQueryList. It holds a field, a single
 * value, a value list and accurateFieType, and nothing checks which of them are set.
 */
package cn.com.qj.bff.domain.es;

import java.util.List;

/**
 * 精确查询条件
 */
public class AccurateQueryDomain {

	private String accurateFieType;
	private String accurateField;
	private String accurateFieldValue;
	/**
	 * The setter keeps the caller's list rather than a copy, so later changes by the caller show
	 * up here.
	 */
	private List<String> accurateFieldValues;

	public String getAccurateFieType() {
		return accurateFieType;
	}

	public void setAccurateFieType(String accurateFieType) {
		this.accurateFieType = accurateFieType;
	}

	public String getAccurateField() {
		return accurateField;
	}

	public void setAccurateField(String accurateField) {
		this.accurateField = accurateField;
	}

	public String getAccurateFieldValue() {
		return accurateFieldValue;
	}

	public void setAccurateFieldValue(String accurateFieldValue) {
		this.accurateFieldValue = accurateFieldValue;
	}

	public List<String> getAccurateFieldValues() {
		return accurateFieldValues;
	}

	public void setAccurateFieldValues(List<String> accurateFieldValues) {
		this.accurateFieldValues = accurateFieldValues;
	}
}
