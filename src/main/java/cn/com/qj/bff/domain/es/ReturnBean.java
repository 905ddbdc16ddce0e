/*
 * Search result holder: matched source documents as maps of field name to value, plus a count
 * stored as its own field rather than derived from the list size.
 */
package cn.com.qj.bff.domain.es;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
public class ReturnBean {

	private List<Map<String, Object>> sourcelist;
	private int count;

	public List<Map<String, Object>> getSourcelist() {
		return sourcelist;
	}

	public void setSourcelist(List<Map<String, Object>> sourcelist) {
		this.sourcelist = sourcelist;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
