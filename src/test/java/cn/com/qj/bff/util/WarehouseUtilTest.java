/*
 * Checks how WarehouseUtil picks a warehouse for tenant TM from rules the test itself writes into
 * a Redis server on localhost:6379, which must be running. cacheRules stores three warehouse rules
 * in list order, each with its goods-condition and member-condition hashes. Each case builds a sku
 * and a member, asks for a warehouse and compares the warehouse code it gets. All cases share
 * these keys, which are written once before the first case and deleted after the last.
 */
package cn.com.qj.bff.util;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoDomainBean;
import cn.com.qj.bff.domain.wh.WhUserwhDomain;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import redis.clients.jedis.Jedis;

/** 仓库匹配：缓存中租户 TM 的仓库规则 */
class WarehouseUtilTest {

	/**
	 * The rule codes written in cacheRules; clearRules and the keymaps in the second test walk
	 * this list.
	 */
	private static final List<String> USERWH_CODES = List.of("TMW1", "TMW2", "TMW3");

	private static Jedis jedis;

	private final WarehouseUtil warehouseUtil = new WarehouseUtil();

	// TMW1：sku S1(不查会员)；TMW2：10 > goodsNum 且会员范围 VIP、会员 TMM1；TMW3：sku 不是 S8(不查会员)
	@BeforeAll
	static void cacheRules() {
		jedis = new Jedis("localhost", 6379);
		// The JSON is written with single quotes to keep it readable, and the replace turns them
		// into double quotes so it is valid JSON; the array order TMW1, TMW2, TMW3 is the order
		// the cases expect rules to be tried in.
		jedis.hset(WhStoreConstants.WHUSERWHCONF, "TM", ("[{'userwhCode':'TMW1','tenantCode':'TM','userwhUpro':'all','warehouseCode':'WH1'},"
				+ "{'userwhCode':'TMW2','tenantCode':'TM','userwhUpro':'1','warehouseCode':'WH2'},"
				+ "{'userwhCode':'TMW3','tenantCode':'TM','userwhUpro':'all','warehouseCode':'WH3'}]").replace('\'', '"'));
		// Goods conditions go under the key prefix and member conditions under the member prefix;
		// the field names encode the property, the operator and, in the value hash, the operand.
		rule(WhStoreConstants.WHUSERWHCONFKEY, "TMW1", "skuNo-=", "skuNo-=-S1", "1");
		rule(WhStoreConstants.WHUSERWHMEMKEY, "TMW1", "userinfoScope-=", "userinfoScope-=-VIP", "1");
		rule(WhStoreConstants.WHUSERWHCONFKEY, "TMW2", "goodsNum->", "goodsNum->", "10");
		rule(WhStoreConstants.WHUSERWHMEMKEY, "TMW2", "userinfoScope-=", "userinfoScope-=-VIP", "1");
		rule(WhStoreConstants.WHUSERWHMEMKEY, "TMW2", "userinfoCode-=", "userinfoCode-=-TMM1", "1");
		rule(WhStoreConstants.WHUSERWHCONFKEY, "TMW3", "skuNo-!=", "skuNo-!=-S8", "1");
	}

	/** 条件字段写入 <前缀>-<仓库规则>-TM，条件值写入对应的 value hash */
	private static void rule(String keyPrefix, String userwhCode, String keyField, String valueField, String value) {
		jedis.hset(keyPrefix + "-" + userwhCode + "-TM", keyField, "1");
		// The value hash name comes from swapping "-key" for "-value" in the prefix; if the prefix
		// has no "-key", both writes land in the same hash.
		jedis.hset(keyPrefix.replace("-key", "-value") + "-" + userwhCode + "-TM", valueField, value);
	}

	@AfterAll
	static void clearRules() {
		// hdel drops only the TM field, so other tenants' entries in the shared hash stay.
		jedis.hdel(WhStoreConstants.WHUSERWHCONF, "TM");
		for (String userwhCode : USERWH_CODES) {
			for (String prefix : List.of(WhStoreConstants.WHUSERWHCONFKEY, WhStoreConstants.WHUSERWHCONFVALUE, WhStoreConstants.WHUSERWHMEMKEY, WhStoreConstants.WHUSERWHMEMVALUE)) {
				jedis.del(prefix + "-" + userwhCode + "-TM");
			}
		}
		jedis.close();
	}

	private static UmUserinfoDomainBean member(String userinfoScope) {
		UmUserinfoDomainBean member = new UmUserinfoDomainBean();
		member.setUserinfoScope(userinfoScope);
		// The code is always TMM1, so TMW2's code condition always holds and the scope alone
		// decides it.
		member.setUserinfoCode("TMM1");
		return member;
	}

	private static String warehouseCode(WhUserwhDomain whUserwhDomain) {
		// A missing warehouse maps to null, which matches the empty last CSV column, since JUnit
		// reads an empty value as null.
		return null == whUserwhDomain ? null : whUserwhDomain.getWarehouseCode();
	}

	/**
	 * "S1, 50" matches both TMW1 and TMW3 (S1 is not S8), and the expected WH1 shows the first
	 * matching rule wins; "S5, 5, NORMAL" passes TMW2's goods check (10 > 5) but fails its VIP
	 * scope, so it falls to WH3; "S8, 50, VIP" fails all three rules.
	 */
	@ParameterizedTest
	@CsvSource({ "S1, 50, NORMAL, WH1", "'S0,S1', 50, NORMAL, WH1", "S5, 5, VIP, WH2", "S5, 5, NORMAL, WH3", "'S8,S9', 5, NORMAL, WH3", "S8, 50, VIP," })
	void makeWhUserwhGivesTheFirstWarehouseWhoseGoodsAndMemberConditionsHold(String skuNo, int goodsNum, String userinfoScope, String expected) {
		RsSkuDomain sku = new RsSkuDomain();
		sku.setSkuNo(skuNo);
		sku.setGoodsNum(BigDecimal.valueOf(goodsNum));
		assertEquals(expected, warehouseCode(warehouseUtil.makeWhUserwh(sku, member(userinfoScope))));
	}

	@ParameterizedTest
	@CsvSource({ "S5, 5, WH2", "S8, 50," })
	void everyOverloadMatchesByTheSameRules(String skuNo, int goodsNum, String expected) {
		RsSkuReDomain sku = new RsSkuReDomain();
		sku.setSkuNo(skuNo);
		sku.setGoodsNum(BigDecimal.valueOf(goodsNum));
		Map<String, Object> goods = Map.of("skuNo", skuNo, "goodsNum", goodsNum);
		UmUserinfoDomainBean vip = member("VIP");
		UserSession user = new UserSession();
		user.setUserinfoParentName("VIP");
		user.setUserPcode("TMM1");
		// ddMap holds the same cached rule list keyed by tenant, so the overloads that take it do
		// not need WHUSERWHCONF.
		Map<String, String> ddMap = Map.of("TM", jedis.hget(WhStoreConstants.WHUSERWHCONF, "TM"));
		Map<String, Map<String, String>> keymaps = new HashMap<>(), memberKeymaps = new HashMap<>();
		for (String userwhCode : USERWH_CODES) {
			// These maps are keyed "<userwhCode>-TM" and hold the condition-key hashes that rule()
			// wrote for each rule.
			keymaps.put(userwhCode + "-TM", jedis.hgetAll(WhStoreConstants.WHUSERWHCONFKEY + "-" + userwhCode + "-TM"));
			memberKeymaps.put(userwhCode + "-TM", jedis.hgetAll(WhStoreConstants.WHUSERWHMEMKEY + "-" + userwhCode + "-TM"));
		}
		assertEquals(expected, warehouseCode(warehouseUtil.makeWhUserwh(sku, vip)));
		// The cast gives the argument the static type RsSkuDomain, so overload resolution picks
		// the overload for RsSkuDomain instead of the one used on the line above.
		assertEquals(expected, warehouseCode(warehouseUtil.makeWhUserwh((RsSkuDomain) sku, vip)));
		// Here the member is a plain map carrying the same scope and code as vip.
		assertEquals(expected, warehouseCode(warehouseUtil.makeWhUserwh(goods, Map.of("userinfoScope", "VIP", "userinfoCode", "TMM1"))));
		assertEquals(expected, warehouseCode(warehouseUtil.makeWhUserwh(goods, vip, ddMap)));
		assertEquals(expected, warehouseCode(warehouseUtil.newMakeWhUserwh(goods, vip, ddMap, keymaps, memberKeymaps)));
		assertEquals(expected, warehouseCode(warehouseUtil.newMakeWhUserwh(goods, user, ddMap, keymaps, memberKeymaps)));
	}
}
