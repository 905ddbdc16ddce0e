package cn.com.qj.bff.domain.pm;

/**
 * 营销常量
 */
public class PromotionConstants {

	// 营销对象：全部
	public static final int TARGET_TYPE_ALL = 0;
	// 营销状态：启用
	public static final int DATA_STATE_START = 1;
	// 营销状态：终止
	public static final int DATA_STATE_STOP = 2;
}
