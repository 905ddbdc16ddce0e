/*
 * Integration test for the shop-side promotion endpoints under /web/pm/promotionplat, run through
 * MockMvc against the full Spring context. Before each test it writes sessions, a price group,
 * promotions and range lists into Redis; everything else must come from the ESB seed. Each test
 * calls an endpoint, with a token or with tenantCode when logged out, and compares compact strings
 * built from the JSON reply. Reordering SKU_FIELDS therefore changes every expected SKU string.
 * One test calls the controller's filter method directly to check the target rules.
 */
package cn.com.qj.bff.controller.promotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.UserBean;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import redis.clients.jedis.Jedis;

/**
 * 店铺端营销：queryPromotionPageForC、queryPromotionNotStartedPage、queryPromotionPageForMarketingFind
 * (ESB 种子 esb/shop.json，租户 TS；缓存由本测试写入)
 */
@SpringBootTest
@AutoConfigureMockMvc
class PromotionPlatConShopTest {

	/**
	 * One shared mapper both writes the cache values and parses the replies; a configured
	 * ObjectMapper is thread-safe.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	/**
	 * Each token is a field in the UserSession hash. The shop and direct-store tokens share member
	 * TS-M1 but differ in qualityQtypeName, and the stranger token belongs to member TS-M9.
	 */
	private static final String SHOP_TOKEN = "TS-token-shop";
	private static final String DIRECT_STORE_TOKEN = "TS-token-direct";
	private static final String STRANGER_TOKEN = "TS-token-stranger";
	// 每个 sku 比较的字段：编号、价格、划线价、库存、限购、销售渠道
	private static final String[] SKU_FIELDS = { "skuNo", "pricesetNprice", "pricesetMakeprice", "goodsNum", "goodsTopnum",
			"saleChannel" };

	@Autowired
	private MockMvc mockMvc;
	@Autowired
	private PromotionPlatCon promotionPlatCon;
	@Value("${redis.host}")
	private String redisHost;
	@Value("${redis.port}")
	private int redisPort;

	/**
	 * Runs before every test and uses only hset and set, which overwrite, so reruns are
	 * repeatable; keys left by other runs are not removed.
	 */
	@BeforeEach
	void writeCache() throws Exception {
		// An empty target map gives targetType 0. TS-PM-2 names only TS-M2 under 0-=, so member
		// TS-M1 is refused, while TS-PM-4 names TS-M1.
		PmPromotionInDomain forAll = promotionIn("TS-PM-1", "0002", null, Map.of());
		PmPromotionInDomain forOthers = promotionIn("TS-PM-2", "0002", null, Map.of("0-=", "|TS-M2|"));
		PmPromotionInDomain bargain = promotionIn("TS-PM-4", "0022", null, Map.of("0-=", "|TS-M1|"));
		// try-with-resources closes the Redis connection even if a write throws.
		try (Jedis jedis = new Jedis(redisHost, redisPort)) {
			jedis.hset("UserSession", SHOP_TOKEN, session("TS-M1", ""));
			jedis.hset("UserSession", DIRECT_STORE_TOKEN, session("TS-M1", "直营店"));
			jedis.hset("UserSession", STRANGER_TOKEN, session("TS-M9", ""));
			// 价格组：只有 TS-SKU-A 的会员价重置为 80
			jedis.hset("ChannelCode-TenantCode", "TS-all", doubleQuoted("[{'mpriceCode':'TS-MP1','tenantCode':'TS','mpricePro':'2',"
					+ "'mpriceWeight':1,'mpMpriceConfDomainList':[{'mpriceConfType':'skuNo','mpriceConfTerm':'=',"
					+ "'mpriceConfValue':'TS-SKU-A','mpriceConfPrice':80}]}]"));
			// queryPromotionPageForC 逐个读取的营销(TS-PM-3 无缓存)
			for (PmPromotionInDomain promotion : List.of(forAll, forOthers, bargain, promotionIn("TS-PM-5", "0024", null, Map.of()))) {
				// The field is the promotion code plus -TS, for example TS-PM-1-TS, the same shape
				// as the range-list fields below.
				jedis.hset("pm-promotion", promotion.getPromotionCode() + "-TS", MAPPER.writeValueAsString(promotion));
			}
			// queryPromotionPageForMarketingFind 读取的营销列表与范围
			jedis.set("pm-promotionin-TS-0-all-all-all", MAPPER.writeValueAsString(List.of(forAll, forOthers)));
			// TS-PM-4 is listed only under the key with segment 5, not with TS-PM-1 and TS-PM-2
			// under 0.
			jedis.set("pm-promotionin-TS-5-all-all-all", MAPPER.writeValueAsString(List.of(bargain)));
			jedis.hset("pm-promotion_rangelist", "TS-PM-1-TS",
					doubleQuoted("[{'rangeCode':'TS-SKU-A'},{'rangeCode':'TS-SKU-B'},{'rangeCode':'TS-SKU-C'}]"));
			jedis.hset("pm-promotion_rangelist", "TS-PM-2-TS", doubleQuoted("[{'rangeCode':'TS-SKU-D'}]"));
			// For TS-SKU-A the 0022 assertions expect price 50 from discountAmount1, stock 7 from
			// discountAmount and limit 2 from couponOnceAnums. TS-SKU-B has stock 0, which the
			// ForC call marks with sale channel 9.
			jedis.hset("pm-promotion_rangelist", "TS-PM-4-TS", doubleQuoted("[{'rangeCode':'TS-SKU-A','discountAmount':7,"
					+ "'discountAmount1':50,'couponOnceAnums':2,'promotionCode':'TS-PM-4'},"
					+ "{'rangeCode':'TS-SKU-B','discountAmount':0,'discountAmount1':30,'promotionCode':'TS-PM-4'}]"));
		}
	}

	/**
	 * Expected strings follow SKU_FIELDS. For example, TS-SKU-A 80 120 - - - means price 80 (the
	 * member price instead of 100), crossed-out price 120, and no stock, limit or channel.
	 */
	@Test
	void queryPromotionPageForCKeepsAdmittedPromotionsWithPricedSkus() throws Exception {
		// 秒杀：TS-PM-2 被营销对象拒绝、TS-PM-3 无缓存，均不返回；TS-SKU-A 取会员价
		assertEquals(List.of("TS-PM-1 [TS-SKU-A 80 120 - - -, TS-SKU-B 60 70 - - -]"),
				promotions(call("queryPromotionPageForC.json", SHOP_TOKEN, "0002")));
		// 特价：价格取范围价，划线价取会员价，库存与限购取范围，无库存的不可售(9)
		assertEquals(List.of("TS-PM-4 [TS-SKU-A 50 80 7 2 -, TS-SKU-B 30 60 0 - 9]"),
				promotions(call("queryPromotionPageForC.json", SHOP_TOKEN, "0022")));
		// 0024 不按上下架过滤：已下架的 TS-SKU-C 也返回
		assertEquals(List.of("TS-PM-5 [TS-SKU-C 20 40 3 - -]"), promotions(call("queryPromotionPageForC.json", SHOP_TOKEN, "0024")));
		// 直营店不参加营销
		assertEquals(List.of(), promotions(call("queryPromotionPageForC.json", DIRECT_STORE_TOKEN, "0002")));
		// 未登录：只有不限对象的营销，不取会员价
		assertEquals(List.of("TS-PM-1 [TS-SKU-A 100 120 - - -, TS-SKU-B 60 70 - - -]"),
				promotions(call("queryPromotionPageForC.json", null, "0002", "tenantCode", "TS")));
		// 其他类型不校验，按查询结果返回
		String gift = call("savePromotionFullGift.json", SHOP_TOKEN, "0001", "paramStr", "{\"promotionName\":\"满赠\"}").path("dataObj").asText();
		// The saved full-gift promotion's code comes back in dataObj, and that promotion is
		// expected with an empty SKU list.
		assertEquals(List.of(gift + " []"), promotions(call("queryPromotionPageForC.json", SHOP_TOKEN, "0001")));
	}

	@Test
	void queryPromotionNotStartedPageKeepsPromotionsWhoseTargetsAdmitTheUser() throws Exception {
		// TS-PM-1 不限对象；TS-PM-2 的 != 列出该会员；TS-PM-3 的第二条 = 列出该会员；经保存接口新建的不限对象
		String saved = call("savePromotionFullSub.json", SHOP_TOKEN, "0002", "paramStr", "{\"promotionName\":\"满100减10\",\"targetType\":0}")
				.path("dataObj").asText();
		List<String> codes = new ArrayList<>();
		call("queryPromotionNotStartedPage.json", SHOP_TOKEN, "0002").path("list").forEach(node -> codes.add(node.path("promotionCode").asText()));
		// TS-PM-3 is not in the cache, so it must come from the seed. The assertion fixes the
		// order TS-PM-1, TS-PM-3, then the saved promotion.
		assertEquals(List.of("TS-PM-1", "TS-PM-3", saved), codes);
		// 未登录：只有不限对象的
		codes.clear();
		call("queryPromotionNotStartedPage.json", null, "0002", "tenantCode", "TS").path("list").forEach(node -> codes.add(node.path("promotionCode").asText()));
		assertEquals(List.of("TS-PM-1", saved), codes);
	}

	@Test
	void queryPromotionPageForMarketingFindSearchesAdmittedPromotionSkus() throws Exception {
		// TS-PM-2 被拒绝，其范围 TS-SKU-D 不查；TS-SKU-A 取会员价，库存置 0
		assertEquals(List.of("TS-SKU-A 80 120 0 - -", "TS-SKU-B 60 70 0 - -", "TS-SKU-C 40 50 0 - -"),
				skus(call("queryPromotionPageForMarketingFind.json", SHOP_TOKEN, "0002").path("list")));
		// 特价：价格取范围价，划线价取会员价，库存与限购取范围
		assertEquals(List.of("TS-SKU-A 50 80 7 2 -", "TS-SKU-B 30 60 0 - -"),
				skus(call("queryPromotionPageForMarketingFind.json", SHOP_TOKEN, "0022").path("list")));
		// 用户中心没有的会员得空页
		assertEquals(List.of(), skus(call("queryPromotionPageForMarketingFind.json", STRANGER_TOKEN, "0002").path("list")));
		// 未登录同样得空页
		assertEquals(List.of(), skus(call("queryPromotionPageForMarketingFind.json", null, "0002", "tenantCode", "TS").path("list")));
	}

	@Test
	void targetRuleAdmitsEqualListRefusesNotEqualListAndAdmitsTypeZero() throws Exception {
		PmCheckBean checkBean = new PmCheckBean();
		UserBean userBean = new UserBean();
		userBean.setMemberCode("TS-M1");
		checkBean.setUserBean(userBean);
		checkBean.setTenantCode("TS");
		checkBean.setUserinfoCode("TS-M1");
		// TS-PM-6 is refused because its != list names TS-M1, even though its = list does too.
		// TS-PM-7 is refused because = names only TS-M2. TS-PM-8 has no targets but shares batch
		// TS-BATCH with TS-PM-7, so it is refused with it.
		List<PmPromotionInDomain> admitted = promotionPlatCon.pmPromotionReDomainList(List.of(
				promotionIn("TS-PM-1", "0002", null, Map.of("0-=", "|TS-M2|TS-M1|")),
				promotionIn("TS-PM-6", "0002", null, Map.of("0-=", "|TS-M1|", "0-!=", "|TS-M1|")),
				promotionIn("TS-PM-7", "0002", "TS-BATCH", Map.of("0-=", "|TS-M2|")),
				// 同一券批次沿用首个校验结果
				promotionIn("TS-PM-8", "0002", "TS-BATCH", Map.of()),
				promotionIn("TS-PM-9", "0002", null, Map.of())), checkBean, new ConcurrentHashMap<>(), new ConcurrentHashMap<>());
		assertEquals(List.of("TS-PM-1", "TS-PM-9"), admitted.stream().map(PmPromotionInDomain::getPromotionCode).toList());
		// 放行的营销带上缓存中的范围
		assertEquals(3, admitted.get(0).getPmPromotionRangelistDomainNew().size());
	}

	/**
	 * Each filter is checked alone on the 0002 search for TS-M1. With minPrice 50 and maxPrice 90
	 * only TS-SKU-B (60) remains, because TS-SKU-A's original price of 100 and TS-SKU-C's 40 fall
	 * outside the range. The ascending sort gives C 40, B 60, then A.
	 */
	@Test
	void marketingFindAppliesSearchFilters() throws Exception {
		assertEquals(List.of("TS-SKU-A", "TS-SKU-C"), searchedSkuNos("classtreeCode", "4101,2102"));
		assertEquals(List.of("TS-SKU-B"), searchedSkuNos("brandCode", "!=TS-BR1"));
		// 价格区间按搜索引擎中的原价
		assertEquals(List.of("TS-SKU-B"), searchedSkuNos("minPrice", "50", "maxPrice", "90"));
		assertEquals(List.of("TS-SKU-C", "TS-SKU-B", "TS-SKU-A"), searchedSkuNos("sortField", "pricesetNprice", "order", "asc"));
		assertEquals(List.of("TS-SKU-A", "TS-SKU-C"), searchedSkuNos("searchParam", URLEncoder.encode("奶", StandardCharsets.UTF_8)));
	}

	private List<String> searchedSkuNos(String... filters) throws Exception {
		List<String> skuNos = new ArrayList<>();
		call("queryPromotionPageForMarketingFind.json", SHOP_TOKEN, "0002", filters).path("list")
				.forEach(node -> skuNos.add(node.path("skuNo").asText()));
		return skuNos;
	}

	/**
	 * params holds name-value pairs, so its length must be even; an odd count throws
	 * ArrayIndexOutOfBoundsException on params[i + 1]. A null token omits the header, which is how
	 * the logged-out cases are made.
	 */
	private JsonNode call(String endpoint, String token, String pbCode, String... params) throws Exception {
		MockHttpServletRequestBuilder request = get("/web/pm/promotionplat/" + endpoint).param("pbCode", pbCode);
		if (null != token) {
			request.header("token", token);
		}
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// Any status other than 200 fails here, and the body is decoded as UTF-8 so Chinese text
		// survives.
		return MAPPER.readTree(mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8));
	}

	// 每个营销："编号 [sku, ...]"
	private static List<String> promotions(JsonNode page) {
		List<String> promotions = new ArrayList<>();
		// Produces, for example, TS-PM-1 [TS-SKU-A 80 120 - - -, TS-SKU-B 60 70 - - -] via
		// List.toString. A promotion without rsSkuReDomainList yields [].
		page.path("list").forEach(node -> promotions.add(node.path("promotionCode").asText() + " " + skus(node.path("rsSkuReDomainList"))));
		return promotions;
	}

	// 每个 sku：SKU_FIELDS 的值，数值去掉尾零，空值为 -
	private static List<String> skus(JsonNode list) {
		List<String> skus = new ArrayList<>();
		for (JsonNode sku : list) {
			StringJoiner joiner = new StringJoiner(" ");
			for (String field : SKU_FIELDS) {
				JsonNode value = sku.path(field);
				// stripTrailingZeros alone would turn 80.00 into 8E+1; toPlainString prints 80.
				// Missing values and JSON null both become -.
				joiner.add(value.isNumber() ? value.decimalValue().stripTrailingZeros().toPlainString()
						: value.isMissingNode() || value.isNull() ? "-" : value.asText());
			}
			skus.add(joiner.toString());
		}
		return skus;
	}

	// 营销缓存项：无营销对象时 targetType 0
	private static PmPromotionInDomain promotionIn(String promotionCode, String pbCode, String couponBatchCode,
			Map<String, String> targetCode) throws Exception {
		PmPromotionInDomain promotion = new PmPromotionInDomain();
		promotion.setPromotionCode(promotionCode);
		promotion.setTenantCode("TS");
		promotion.setPbCode(pbCode);
		promotion.setCouponBatchCode(couponBatchCode);
		// The target map is written as JSON, for example {"0-=":"|TS-M1|"}. With two entries,
		// Map.of has no fixed order, which is harmless in a JSON object.
		promotion.setTargetType(targetCode.isEmpty() ? 0 : 1);
		promotion.setTargetCode(MAPPER.writeValueAsString(targetCode));
		return promotion;
	}

	/**
	 * The member code goes in userPcode. An empty qualityQtypeName is the plain shop session,
	 * while 直营店 marks the direct store, which the ForC test expects to get no promotions.
	 */
	private static String session(String memberCode, String qualityQtypeName) {
		return doubleQuoted("{'userCode':'TS-U1','userPcode':'" + memberCode + "','tenantCode':'TS','qualityQtypeName':'"
				+ qualityQtypeName + "'}");
	}

	/**
	 * Lets JSON be written with single quotes; an apostrophe meant as text would also become a
	 * double quote.
	 */
	private static String doubleQuoted(String text) {
		return text.replace('\'', '"');
	}
}
