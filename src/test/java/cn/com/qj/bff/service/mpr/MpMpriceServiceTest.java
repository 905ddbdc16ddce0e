/*
 * Checks MpMpriceService two ways. The pricing methods makeMemPrice, makeMemPriceNew and
 * makeMemPriceStr read price-group lists from Redis for tenant TM; each test writes the JSON it
 * needs with Jedis, prices sku maps built by sku and reads back pricesetNprice. The remaining
 * tests save, read, update, change state of and delete price groups and their member and goods
 * conditions through the service. Each test opens its own Jedis connection in connect, and
 * clearCache removes the TM entries before closing it, so one test's cached groups are gone before
 * the next.
 */
package cn.com.qj.bff.service.mpr;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.mpr.MpMpriceConfReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceMemReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsPriceDomain;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

import redis.clients.jedis.Jedis;

/** 会员价格组：缓存中的价格组定价(租户 TM)，及经 ESB 的价格组、会员条件、商品条件维护 */
@SpringBootTest
class MpMpriceServiceTest {

	/**
	 * Three Redis keys: a hash of group lists under fields TM-<code>, a hash of switches whose TM
	 * fields some tests set to 1, and the prefix of plain string keys holding per-member group
	 * lists.
	 */
	private static final String GROUPS = "ChannelCode-TenantCode", FLAGS = "DdFalgSetting-key", NEW_GROUPS = "new-ChannelCode-TenantCode-TM";

	@Autowired
	private MpMpriceService mpMpriceService;

	@Value("${redis.host}")
	private String redisHost;

	@Value("${redis.port}")
	private int redisPort;

	private Jedis jedis;

	@BeforeEach
	void connect() {
		// Uses redis.host and redis.port from the Spring configuration, so the cache written here
		// is the one the service reads.
		jedis = new Jedis(redisHost, redisPort);
	}

	@AfterEach
	void clearCache() {
		for (String hash : List.of(GROUPS, FLAGS)) {
			// Only fields starting with TM are deleted, so other tenants' entries in the shared
			// hashes stay.
			jedis.hkeys(hash).stream().filter(field -> field.startsWith("TM")).forEach(field -> jedis.hdel(hash, field));
		}
		// KEYS with a prefix pattern finds every per-member list key a test created.
		jedis.keys(NEW_GROUPS + "*").forEach(jedis::del);
		jedis.close();
	}

	/** 价格组列表写入 hash ChannelCode-TenantCode 的 TM-<va>，JSON 以单引号书写 */
	private void cacheGroups(String va, String groups) {
		// Single quotes keep the JSON readable inside Java strings and are turned into double
		// quotes before storing, so values must not contain a single quote themselves.
		jedis.hset(GROUPS, "TM-" + va, groups.replace('\'', '"'));
	}

	private void cacheList(String key, String groups) {
		jedis.set(key, groups.replace('\'', '"'));
	}

	private static String day(int days) {
		// days * 86400000L is computed in long and formatted as yyyy-MM-dd HH:mm:ss, the form the
		// group date fields are given in; day(-1) is this time yesterday, day(1) this time
		// tomorrow.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	private static UserSession user(String userPcode, String roleCode) {
		UserSession user = new UserSession();
		user.setTenantCode("TM");
		user.setUserPcode(userPcode);
		user.setRoleCode(roleCode);
		return user;
	}

	/** sku：S?、商品 G1、渠道 CH1、价格 10、市场价 20，另加成对的字段 */
	private static Map<String, Object> sku(String skuNo, Object... fields) {
		// Copied into a HashMap because extra fields are put into it; base price 10 and market
		// price 20 are Integers, so an untouched sku prints as 10 and 20.
		Map<String, Object> sku = new HashMap<>(Map.of("skuNo", skuNo, "goodsNo", "G1", "channelCode", "CH1", "pricesetNprice", 10, "pricesetMakeprice", 20));
		for (int i = 0; i < fields.length; i += 2) {
			sku.put((String) fields[i], fields[i + 1]);
		}
		return sku;
	}

	private static String price(Map<String, Object> sku) {
		return String.valueOf(sku.get("pricesetNprice"));
	}

	/**
	 * Prices a single sku and returns its price as text: a price set by a group is expected with
	 * two decimals, such as 1.00, while an untouched one stays 10.
	 */
	private String memberPrice(Map<String, Object> sku, UserSession user, String channelCode) {
		return price(mpMpriceService.makeMemPrice(List.of(sku), user, channelCode, "TM").get(0));
	}

	private String memberPriceNew(Map<String, Object> sku, UserSession user) {
		// Passes null as the third argument, so these checks depend only on the user and the sku.
		return price(mpMpriceService.makeMemPriceNew(List.of(sku), user, null, "TM").get(0));
	}

	@Test
	void makeMemPriceTakesTheGroupsOfTheMemberElseChannelElseGoodsClassElseAll() {
		// The child carries parent code P1, so its lookup can use field TM-P1.
		UserSession user = user("TMU0", null), child = user("TMU0", null);
		child.setUserinfoParentCode("P1");
		assertEquals("10", memberPrice(sku("S1"), user, null));
		cacheGroups("CH1", "[{'mpricePrice':1}]");
		cacheGroups("GC1", "[{'mpricePrice':2}]");
		cacheGroups("P1", "[{'mpricePrice':3}]");
		// With CH1 and GC1 both cached the channel group applies (1.00); without a channel the
		// goods-class group does (2.00); for the child the P1 group beats the channel (3.00).
		assertEquals("1.00", memberPrice(sku("S1", "goodsClass", "GC1"), user, "CH1"));
		assertEquals("2.00", memberPrice(sku("S1", "goodsClass", "GC1"), user, null));
		assertEquals("3.00", memberPrice(sku("S1", "goodsClass", "GC1"), child, "CH1"));
		// CH9 has no group and there is no all group yet, so the price stays 10; once TM-all
		// exists it applies (4.00).
		assertEquals("10", memberPrice(sku("S1"), user, "CH9"));
		cacheGroups("all", "[{'mpricePrice':4}]");
		assertEquals("4.00", memberPrice(sku("S1"), user, "CH9"));
		// 未登录的访客不取价格组
		assertEquals("10", memberPrice(sku("S1"), null, "CH9"));
		// An empty sku list gives null, not an empty list.
		assertNull(mpMpriceService.makeMemPrice(List.of(), user, null, "TM"));
	}

	@Test
	void makeMemPriceNewAppliesTheGroupsInWeightOrderAndSkipsThoseOutsideTheirDates() {
		UserSession user = user("TMU0", null);
		assertEquals("10", memberPriceNew(sku("S1"), user));
		// A start date of tomorrow, and below an end date of yesterday, both leave the group
		// unused, so the price stays 10.
		cacheGroups("all", "[{'mpricePrice':5,'mpriceSydate':'" + day(1) + "'}]");
		assertEquals("10", memberPriceNew(sku("S1"), user));
		cacheGroups("all", "[{'mpricePrice':5,'mpriceEydate':'" + day(-1) + "'}]");
		assertEquals("10", memberPriceNew(sku("S1"), user));
		// Weight 2 at 6 inside its dates and weight 1 at 5 without dates; the expected 6.00 is the
		// weight-2 group's price.
		cacheGroups("all", "[{'mpriceWeight':2,'mpricePrice':6,'mpriceSydate':'" + day(-1) + "','mpriceEydate':'" + day(1) + "'},{'mpriceWeight':1,'mpricePrice':5}]");
		assertEquals("6.00", memberPriceNew(sku("S1"), user));
	}

	@Test
	void makeMemPriceStrListsTheSkusOfGroupsWhoseMemberConditionsHold() {
		// With no groups cached the result is null.
		assertNull(mpMpriceService.makeMemPriceStr(null, user("TMU0", "R1"), null, "TM"));
		cacheGroups("all", "[{'mpMpriceMemDomainList':[{'mpriceMemType':'roleCode','mpriceMemValue':'R1'}],"
				+ "'mpMpriceConfDomainList':[{'mpriceConfType':'skuNo','mpriceConfValue':'S1'},{'mpriceConfType':'skuNo','mpriceConfValue':'S2'}]},"
				+ "{'mpMpriceConfDomainList':[{'mpriceConfType':'skuNo','mpriceConfValue':'S3'}]}]");
		// Only the first group has member conditions and role R1 meets them, so its two skuNo
		// conditions come back as maps holding just skuNo; the group without member conditions
		// adds nothing, and role R2 or a guest get an empty list.
		assertEquals(List.of(Map.of("skuNo", "S1"), Map.of("skuNo", "S2")), mpMpriceService.makeMemPriceStr(null, user("TMU0", "R1"), null, "TM"));
		assertEquals(List.of(), mpMpriceService.makeMemPriceStr(null, user("TMU0", "R2"), null, "TM"));
		assertEquals(List.of(), mpMpriceService.makeMemPriceStr(null, null, null, "TM"));
	}

	// 类型：0=加金额，1=百分比，2/空=重置；保留位数：0=2位，1=1位，2=个位四舍五入，3=个位向下取整
	@ParameterizedTest
	@CsvSource({ "0, 0, 2.678, 12.68", "0, 1, 2.678, 12.7", "0, 2, 2.678, 13", "0, 3, 2.678, 12", "1, 0, 85, 8.50", "1, 0, 87.5, 8.75", "2, 0, 7.5, 7.50", "'', 0, 7.5, 7.50" })
	void setPriceAppliesTheGroupTypeAndRounding(String mpricePro, int mpriceVer, String mpricePrice, String expected) {
		// Worked from base 10: type 0 adds 2.678 to give 12.678, shown as 12.68, 12.7, 13 or 12 by
		// mode; type 1 at 85 gives 10 × 85% = 8.50; type 2 or empty replaces the price with 7.5,
		// shown as 7.50.
		cacheGroups("all", "[{'mpricePro':'" + mpricePro + "','mpriceVer':" + mpriceVer + ",'mpricePrice':" + mpricePrice + "}]");
		assertEquals(expected, memberPrice(sku("S1"), user("TMU0", null), null));
	}

	// 加金额、百分比的组不改基础底价与分销底价
	@Test
	void amountAndPercentageGroupsKeepTheFloorPrices() {
		cacheGroups("all", "[{'mpricePro':'1','mpricePrice':50}]");
		// The expected 8.00 and 9.00 show the floor prices keep their values under a 50 percent
		// group, only printed with two decimals.
		Map<String, Object> sku = mpMpriceService.makeMemPrice(List.of(sku("S1", "pricesetBaseprice", 8, "pricesetAsprice", 9)), user("TMU0", null), null, "TM").get(0);
		assertEquals("8.00 9.00", sku.get("pricesetBaseprice") + " " + sku.get("pricesetAsprice"));
	}

	@Test
	void stairPriceIsTheFirstStairHoldingTheQuantity() {
		// Stairs 1 to 9 at 8 (market 18) and 10 to 99 at 7 (market 17), with group price 9.
		cacheGroups("all", "[{'mpricePrice':9,'mpMpriceStairDomainList':[{'mpriceStairStart':1,'mpriceStairEnd':9,'mpriceStairPrice':8,'mpriceStairMprice':18},"
				+ "{'mpriceStairStart':10,'mpriceStairEnd':99,'mpriceStairPrice':7,'mpriceStairMprice':17}]}]");
		List<Map<String, Object>> skus = mpMpriceService.makeMemPrice(List.of(sku("S1"), sku("S2", "goodsCamount", 10), sku("S3", "goodsCamount", 100)), user("TMU0", null), null, "TM");
		// S1 has no goodsCamount and is expected at the first stair, 8.00; S2 with 10 takes the
		// second, 7.00; S3 with 100 lies beyond both, gets the group price 9.00 and keeps market
		// price 20.
		assertEquals(List.of("8.00", "7.00", "9.00"), skus.stream().map(MpMpriceServiceTest::price).toList());
		assertEquals(List.of("18.00", "17.00", "20"), skus.stream().map(sku -> String.valueOf(sku.get("pricesetMakeprice"))).toList());
	}

	// cond 以条件值比对象值：条件值 < 对象值 时 "<" 成立
	@ParameterizedTest
	@CsvSource({ "=, a, a, true", "=, a, b, false", "!=, a, b, true", "!=, a, a, false", "<, 5, 10, true", "<, 10, 5, false",
			">, 10, 5, true", ">, 5, 5, false", ">=, 5, 5, true", ">=, 4, 5, false", "=<, 5, 5, true", "=<, 6, 5, false" })
	void goodsConditionComparesTheConditionValueWithTheSkuValue(String term, String value, String skuValue, boolean holds) {
		// One goodsLevel condition with the given term; the group price 7.00 applies only when it
		// holds, e.g. term <, value 5, sku 10 holds because 5 < 10, while >, 5, 5 does not. The
		// term =< is written in that order.
		cacheGroups("all", "[{'mpricePrice':7,'mpMpriceConfDomainList':[{'mpriceConfType':'goodsLevel','mpriceConfTerm':'" + term + "','mpriceConfValue':'" + value + "'}]}]");
		assertEquals(holds ? "7.00" : "10", memberPrice(sku("S1", "goodsLevel", skuValue), user("TMU0", null), null));
	}

	@Test
	void skuConditionsSetTheirOwnPricesAndLeaveOtherSkusAlone() {
		// S2's condition has no price of its own and takes the group price 9; S1's sets 6, market
		// price 16 and a level price 一级 at 5; S3 matches no condition and keeps 10.
		cacheGroups("all", "[{'mpricePrice':9,'mpMpriceConfDomainList':[{'mpriceConfType':'skuNo','mpriceConfValue':'S2'},"
				+ "{'mpriceConfType':'skuNo','mpriceConfValue':'S1','mpriceConfPrice':6,'mpriceConfMprice':16,'mpriceConfMpricedef1':5,'mpriceConfMpricedef1n':'一级'}]}]");
		List<Map<String, Object>> skus = mpMpriceService.makeMemPrice(List.of(sku("S2"), sku("S1"), sku("S3")), user("TMU0", null), null, "TM");
		assertEquals(List.of("9.00", "6.00", "10"), skus.stream().map(MpMpriceServiceTest::price).toList());
		assertEquals("16.00", String.valueOf(skus.get(1).get("pricesetMakeprice")));
		// The level price is the first RsGoodsPriceDomain in rsGoodsPriceDomainList, typed by the
		// field name mpriceConfMpricedef1.
		RsGoodsPriceDomain levelPrice = (RsGoodsPriceDomain) ((List<?>) skus.get(1).get("rsGoodsPriceDomainList")).get(0);
		assertEquals("mpriceConfMpricedef1/一级/5", levelPrice.getPricesetPtype() + "/" + levelPrice.getPricesetTypename() + "/" + levelPrice.getPricesetNprice());
	}

	@Test
	void memberConditionsHoldOnTheSessionOrOnTheMemberFromTheEsb() {
		// Either condition suffices: role R1 holds from the session, also inside the comma list
		// R0,R1, and TMU1 with role R2 qualifies through scope VIP on the member read through the
		// service; TMU0 with R2 meets neither and keeps 10.
		cacheGroups("all", "[{'mpricePrice':7,'mpMpriceMemDomainList':[{'mpriceMemType':'roleCode','mpriceMemValue':'R1'},{'mpriceMemType':'userinfoScope','mpriceMemValue':'VIP'}]}]");
		assertEquals("7.00", memberPrice(sku("S1"), user("TMU0", "R1"), null));
		assertEquals("7.00", memberPrice(sku("S1"), user("TMU0", "R0,R1"), null));
		assertEquals("7.00", memberPrice(sku("S1"), user("TMU1", "R2"), null));
		assertEquals("10", memberPrice(sku("S1"), user("TMU0", "R2"), null));
		// A userinfoCode condition is matched against the session's user code.
		cacheGroups("all", "[{'mpricePrice':8,'mpMpriceMemDomainList':[{'mpriceMemType':'userinfoCode','mpriceMemValue':'TMU1'}]}]");
		assertEquals("8.00", memberPrice(sku("S1"), user("TMU1", "R2"), null));
	}

	// price_check：按会员范围与商品取组，组的 sku(mpriceOpcode)、渠道与日期须相符
	@Test
	void perMemberGroupsPriceOnlyTheirSkuWithinTheirDates() {
		// With this switch set, groups are expected to come from the per-member list key below
		// rather than the TM-<code> fields.
		jedis.hset(FLAGS, "TM-price_check-price_check", "1");
		// The key holds CH1, VIP and G1; S1's group is within its dates and gives 6.00, S2's ended
		// yesterday and S3 has none, so both stay 10.
		cacheList(NEW_GROUPS + "--CH1-VIP-G1", "[{'tenantCode':'TM','mpriceWeight':1,'mpriceOpcode':'S1','channelCode':'CH1','mpricePrice':6,'mpriceSydate':'" + day(-1)
				+ "','mpriceEydate':'" + day(1) + "'},{'tenantCode':'TM','mpriceWeight':2,'mpriceOpcode':'S2','channelCode':'CH1','mpricePrice':6,'mpriceEydate':'" + day(-1) + "'}]");
		List<Map<String, Object>> skus = mpMpriceService.makeMemPrice(List.of(sku("S1"), sku("S2"), sku("S3")), user("TMU1", null), null, "TM");
		assertEquals(List.of("6.00", "10", "10"), skus.stream().map(MpMpriceServiceTest::price).toList());
		assertEquals("6.00", memberPriceNew(sku("S1"), user("TMU1", null)));
		// TMU0 and a guest are expected to keep 10 on both methods.
		assertEquals("10", memberPrice(sku("S1"), user("TMU0", null), null));
		assertEquals("10", memberPrice(sku("S1"), null, null));
		assertEquals("10", memberPriceNew(sku("S1"), null));
	}

	// check：旧 sku 组，按商品取 userinfoOcode 的组，没有时 roadCode、areaCode 的组
	@Test
	void oldSkuGroupsAreTakenByOcodeElseRoadElseArea() {
		// This switch selects the lookup the tests below expect: lists for goods G1 by the
		// session's userinfoOcode, else by its roadCode.
		jedis.hset(FLAGS, "TM-check-check", "1");
		cacheList(NEW_GROUPS + "-G1---OC1", "[{'mpriceWeight':1,'mpricePrice':4}]");
		cacheList(NEW_GROUPS + "-G1---ROAD1", "[{'mpriceWeight':2,'mpricePrice':5}]");
		UserSession user = user("TMU0", null);
		user.setRoadCode("ROAD1");
		user.setUserinfoOcode("OC1");
		// OC1 has a list (4.00); with OC9 the ROAD1 list applies (5.00); with ROAD9 nothing
		// matches and the price stays 10, as it does for a guest.
		assertEquals("4.00", memberPriceNew(sku("S1"), user));
		user.setUserinfoOcode("OC9");
		assertEquals("5.00", memberPriceNew(sku("S1"), user));
		user.setRoadCode("ROAD9");
		assertEquals("10", memberPriceNew(sku("S1"), user));
		assertEquals("10", memberPriceNew(sku("S1"), null));
	}

	@Test
	void priceGroupLifeCycleThroughTheEsb() {
		MpMpriceDomain group = new MpMpriceDomain();
		group.setTenantCode("TM");
		group.setMpricePrice(BigDecimal.ONE);
		// Save returns the new code in dataObj and the batch save a list of codes read at
		// positions 0 and 1, though the same domain object is sent twice.
		String code = (String) mpMpriceService.saveMpMprice(group).getDataObj();
		List<?> batchCodes = (List<?>) mpMpriceService.saveMpMpriceBatch(List.of(group, group)).getDataObj();
		List<String> tenantGroups = mpMpriceService.queryMpMpricePage(Map.of("tenantCode", "TM")).getList().stream().map(MpMpriceDomain::getMpriceCode).toList();
		assertTrue(tenantGroups.containsAll(List.of(code, batchCodes.get(0), batchCodes.get(1))));
		// The numeric id is looked up by code, since get, state change and delete by id need it.
		Integer id = mpMpriceService.queryMpMpricePage(Map.of("tenantCode", "TM", "mpriceCode", code)).getList().get(0).getMpriceId();
		assertEquals(code, mpMpriceService.getMpMprice(id).getMpriceCode());
		assertEquals(id, mpMpriceService.getMpMpriceByCode("TM", code).getMpriceId());
		// The update names the group by the code set here and changes the price to 10.
		group.setMpriceCode(code);
		group.setMpricePrice(BigDecimal.TEN);
		assertTrue(mpMpriceService.updateMpMprice(group).isSuccess());
		assertEquals(BigDecimal.TEN, mpMpriceService.getMpMprice(id).getMpricePrice());
		// State changes carry the expected old state: 0 to 1 succeeds, then 0 to 2 fails because
		// the state is now 1, and 1 to 2 succeeds.
		assertTrue(mpMpriceService.updateMpMpriceState(id, 1, 0, null).isSuccess());
		assertFalse(mpMpriceService.updateMpMpriceStateByCode("TM", code, 2, 0, null).isSuccess());
		assertTrue(mpMpriceService.updateMpMpriceStateByCode("TM", code, 2, 1, null).isSuccess());
		assertTrue(mpMpriceService.deleteMpMprice(id).isSuccess());
		assertNull(mpMpriceService.getMpMprice(id));
		// A second delete of the same id fails.
		assertFalse(mpMpriceService.deleteMpMprice(id).isSuccess());
		for (Object batchCode : batchCodes) {
			assertTrue(mpMpriceService.deleteMpMpriceByCode("TM", (String) batchCode).isSuccess());
		}
		assertNull(mpMpriceService.getMpMpriceByCode("TM", (String) batchCodes.get(0)));
		// Reloading the cache must succeed, and getUserinfoByCode gives member TMU1 scope VIP and
		// null for TMU9.
		assertTrue(mpMpriceService.queryMpriceLoadCache().isSuccess());
		assertEquals("VIP", mpMpriceService.getUserinfoByCode("TMU1", "TM").getUserinfoScope());
		assertNull(mpMpriceService.getUserinfoByCode("TMU9", "TM"));
	}

	@Test
	void memberConditionLifeCycleThroughTheEsb() {
		MpMpriceMemReDomain condition = new MpMpriceMemReDomain();
		condition.setMpriceMemType("userinfoScope");
		condition.setMpriceMemValue("VIP");
		condition.setMpriceCode("TMG1");
		condition.setTenantCode("TM");
		String code = (String) mpMpriceService.saveMpMpriceMem(condition).getDataObj();
		List<?> batchCodes = (List<?>) mpMpriceService.saveMpMpriceMemBatch(List.of(condition, condition)).getDataObj();
		// Ids of the single-saved condition and the second batch one are found by condition code;
		// the first batch one is deleted by code later.
		List<Integer> ids = List.of(code, batchCodes.get(1)).stream()
				.map(c -> mpMpriceService.queryMpMpriceMemPage(Map.of("mpriceMemCode", c)).getList().get(0).getMpriceMemId()).toList();
		Integer id = ids.get(0);
		assertEquals(code, mpMpriceService.getMpMpriceMem(id).getMpriceMemCode());
		assertEquals(id, mpMpriceService.getMpMpriceMemByCode("TM", code).getMpriceMemId());
		// 条件属于价格组 TMG1、租户 TM
		assertEquals(3, mpMpriceService.queryMpMpriceMemPage(Map.of("mpriceCode", "TMG1")).getList().size());
		assertEquals(0, mpMpriceService.queryMpMpriceMemPage(Map.of("mpriceCode", "TMG2")).getList().size());
		assertNull(mpMpriceService.getMpMpriceMemByCode("TN", code));
		// Update by id changes the value from VIP to GOLD.
		condition.setMpriceMemId(id);
		condition.setMpriceMemValue("GOLD");
		assertTrue(mpMpriceService.updateMpMpriceMem(condition).isSuccess());
		assertEquals("GOLD", mpMpriceService.getMpMpriceMem(id).getMpriceMemValue());
		// Same rule as for groups: 0 to 1, then a stale old state 0 is refused and 1 to 2
		// succeeds.
		assertTrue(mpMpriceService.updateMpMpriceMemState(id, 1, 0, null).isSuccess());
		assertFalse(mpMpriceService.updateMpMpriceMemStateByCode("TM", code, 2, 0, null).isSuccess());
		assertTrue(mpMpriceService.updateMpMpriceMemStateByCode("TM", code, 2, 1, null).isSuccess());
		assertTrue(mpMpriceService.deleteMpMpriceMem(id).isSuccess());
		assertNull(mpMpriceService.getMpMpriceMem(id));
		assertFalse(mpMpriceService.deleteMpMpriceMem(id).isSuccess());
		// The remaining two conditions are removed by code and by a list of ids, after the first
		// was deleted by id.
		assertTrue(mpMpriceService.deleteMpMpriceMemByCode("TM", (String) batchCodes.get(0)).isSuccess());
		assertTrue(mpMpriceService.deleteMpMpriceMemByIds(List.of(ids.get(1))).isSuccess());
		assertNull(mpMpriceService.getMpMpriceMemByCode("TM", (String) batchCodes.get(1)));
	}

	@Test
	void goodsConditionLifeCycleThroughTheEsb() {
		// Mirrors the member-condition test for goods conditions: one save and a batch of two
		// under TMG1 in tenant TM.
		MpMpriceConfReDomain condition = new MpMpriceConfReDomain();
		condition.setMpriceConfType("skuNo");
		condition.setMpriceConfValue("S1");
		condition.setMpriceCode("TMG1");
		condition.setTenantCode("TM");
		String code = (String) mpMpriceService.saveMpMpriceConf(condition).getDataObj();
		List<?> batchCodes = (List<?>) mpMpriceService.saveMpMpriceConfBatch(List.of(condition, condition)).getDataObj();
		List<Integer> ids = List.of(code, batchCodes.get(1)).stream()
				.map(c -> mpMpriceService.queryMpMpriceConfPage(Map.of("mpriceConfCode", c)).getList().get(0).getMpriceConfId()).toList();
		Integer id = ids.get(0);
		assertEquals(code, mpMpriceService.getMpMpriceConf(id).getMpriceConfCode());
		assertEquals(id, mpMpriceService.getMpMpriceConfByCode("TM", code).getMpriceConfId());
		// Three conditions under TMG1, none under TMG2, and no match for tenant TN.
		assertEquals(3, mpMpriceService.queryMpMpriceConfPage(Map.of("mpriceCode", "TMG1")).getList().size());
		assertEquals(0, mpMpriceService.queryMpMpriceConfPage(Map.of("mpriceCode", "TMG2")).getList().size());
		assertNull(mpMpriceService.getMpMpriceConfByCode("TN", code));
		condition.setMpriceConfId(id);
		// The update changes the condition's value from S1 to S2.
		condition.setMpriceConfValue("S2");
		assertTrue(mpMpriceService.updateMpMpriceConf(condition).isSuccess());
		assertEquals("S2", mpMpriceService.getMpMpriceConf(id).getMpriceConfValue());
		// Same rule: 0 to 1, then a stale old state 0 is refused and 1 to 2 succeeds.
		assertTrue(mpMpriceService.updateMpMpriceConfState(id, 1, 0, null).isSuccess());
		assertFalse(mpMpriceService.updateMpMpriceConfStateByCode("TM", code, 2, 0, null).isSuccess());
		assertTrue(mpMpriceService.updateMpMpriceConfStateByCode("TM", code, 2, 1, null).isSuccess());
		assertTrue(mpMpriceService.deleteMpMpriceConf(id).isSuccess());
		assertNull(mpMpriceService.getMpMpriceConf(id));
		assertFalse(mpMpriceService.deleteMpMpriceConf(id).isSuccess());
		// The remaining two conditions are removed by code and by a list of ids.
		assertTrue(mpMpriceService.deleteMpMpriceConfByCode("TM", (String) batchCodes.get(0)).isSuccess());
		assertTrue(mpMpriceService.deleteMpMpriceConfByIds(List.of(ids.get(1))).isSuccess());
		assertNull(mpMpriceService.getMpMpriceConfByCode("TM", (String) batchCodes.get(1)));
	}
}
