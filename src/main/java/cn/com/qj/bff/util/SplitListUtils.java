/*
 * Splits a list into copied chunks of subListLength; 5 items at length 2 give chunks of sizes 2, 2
 * and 1.
 */
package cn.com.qj.bff.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List拆分
 */
public class SplitListUtils {

	public static <T> List<List<T>> split(List<T> resList, int subListLength) {
		List<List<T>> ret = new ArrayList<>();
		// A null list or a non-positive length returns an empty list.
		if (null == resList || subListLength <= 0) {
			return ret;
		}
		for (int i = 0; i < resList.size(); i += subListLength) {
			ret.add(new ArrayList<>(resList.subList(i, Math.min(i + subListLength, resList.size()))));
		}
		return ret;
	}
}
