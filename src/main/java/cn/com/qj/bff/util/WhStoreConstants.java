/*
 * Shared warehouse constants: stock movement type codes, cache names, and the cache-key prefixes
 * WarehouseUtil builds its lookups from.
 */
package cn.com.qj.bff.util;

/**
 * The movement-type codes and the RS_ codes are separate code sets that reuse values ("10" is in
 * both), so compare a code only within its own group.
 */
public class WhStoreConstants {

	public static final String SYS_CODE = "wh";

	// 采购入库
	public static final String WH_PROCUREMENT_IN = "00";
	// 销售出库
	public static final String WH_SALES_OUT = "10";
	// 调拨出库
	public static final String WH_TRANSFERS_OUT = "11";
	// 调拨入库
	public static final String WH_TRANSFERS_IN = "01";
	// 采购退货出库
	public static final String WH_PROCUREMENT_RETURN_OUT = "12";
	// 销售退货入库
	public static final String WH_SALES_RETURN_IN = "02";
	// 变动入库
	public static final String WH_CHANGE_IN = "03";

	// 入库
	public static final String RS_GOODS_PRO = "10";
	// 出库
	public static final String RS_DELI_GOODS = "15";
	// 入库 (冻结---->在售)
	public static final String RS_ADD_GOODS = "16";

	public static final String CACHE_KEY_CONFIG = "Um_uconfig";

	public static final String CACHE_KEY_SAFESKU = "wh_store_skusafe";

	public static Integer dataState_start = 2;

	public static final String USERTENAMTWHCODE = "userwhCode-TenantCode";
	/**
	 * WarehouseUtil reads the hash named WHUSERWHCONF whole and appends
	 * "-<userwhCode>-<tenantCode>" to the four names below to reach each record's condition
	 * hashes.
	 */
	public static final String WHUSERWHCONF = "whuserwhconf-userwhCode";
	public static final String WHUSERWHCONFKEY = "whuserwhconf-userwhCode-key";
	public static final String WHUSERWHCONFVALUE = "whuserwhconf-userwhCode-value";
	public static final String WHUSERWHMEMKEY = "whuserwhmem-userwhCode-key";
	public static final String WHUSERWHMEMVALUE = "whuserwhmem-userwhCode-value";

}
