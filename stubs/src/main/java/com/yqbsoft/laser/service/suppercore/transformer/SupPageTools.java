/*
 * Stand-in for the laser framework's paging bean (the framework can't be had here).
 */
package com.yqbsoft.laser.service.suppercore.transformer;

public class SupPageTools {

	private int recordCount;
	private int pageSize;
	private int pageNo;

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
