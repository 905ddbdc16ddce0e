/*
 * Drives the platform promotion endpoints under /web/pm/promotionplat/ through MockMvc on a full
 * Spring Boot context. Every request goes through callAs, which posts form parameters plus a
 * tenantCode (TA unless a test passes another), requires HTTP 200 and parses the body as JSON, or
 * yields null for an empty body. Tests save promotions, then find them again by the promotion code
 * the save returns, so other rows in the same lists do not have to be removed first. Tenant TB
 * checks that reads, lists and saves stay inside one tenant, and distribution rates are read back
 * directly through SearchengineService.
 */
package cn.com.qj.bff.controller.promotion;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.com.qj.bff.domain.es.AccurateQueryDomain;
import cn.com.qj.bff.domain.es.SearchDomain;
import cn.com.qj.bff.service.es.SearchengineService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 平台营销管理接口(/web/pm/promotionplat/)：保存、列表、读取、修改、删除、状态、推送、领券列表
 */
@SpringBootTest
@AutoConfigureMockMvc
class PromotionPlatConTest {
	/**
	 * One shared mapper both writes the paramStr JSON sent to saves and parses every response
	 * body.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	// 本次运行的标记，使重复运行的数据互不混淆
	private static final String RUN = Long.toString(System.nanoTime());
	// 不会存在的营销 id
	private static final String UNKNOWN_ID = "2147483647";

	@Autowired
	private MockMvc mockMvc;
	@Autowired
	private SearchengineService searchengineService;

	/** 以租户调用接口(参数成对给出)，返回应答 JSON，空应答为 null */
	private JsonNode callAs(String tenantCode, String endpoint, String... params) throws Exception {
		// Parameters arrive as name, value pairs, so params must have an even length; an odd count
		// makes params[i + 1] throw ArrayIndexOutOfBoundsException.
		MockHttpServletRequestBuilder request = post("/web/pm/promotionplat/" + endpoint).param("tenantCode", tenantCode);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// Because HTTP 200 is required, a business failure must show up as success false in the
		// body rather than as an error status; the body is decoded as UTF-8 so Chinese names
		// compare correctly.
		String body = mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(UTF_8);
		return body.isEmpty() ? null : MAPPER.readTree(body);
	}

	private JsonNode call(String endpoint, String... params) throws Exception {
		return callAs("TA", endpoint, params);
	}

	/**
	 * Needs a non-null answer; an endpoint that replies with an empty body makes callAs return
	 * null, and this line would then throw NullPointerException.
	 */
	private boolean success(JsonNode answer) {
		return answer.get("success").asBoolean();
	}

	/** 保存成功，返回营销编码 */
	private String save(String endpoint, String paramStr) throws Exception {
		JsonNode answer = call(endpoint, "paramStr", paramStr);
		// The supplier builds the failure message from the whole response only when the assertion
		// fails.
		assertTrue(success(answer), answer::toString);
		// dataObj of a successful save holds the new promotion code, which the other helpers use
		// to locate the row.
		return answer.get("dataObj").asText();
	}

	private JsonNode list(String endpoint) throws Exception {
		return call(endpoint).get("list");
	}

	/**
	 * Linear scan by promotionCode that returns null when the code is absent, so a chained get on
	 * the result fails the test with NullPointerException.
	 */
	private JsonNode find(JsonNode list, String promotionCode) {
		for (JsonNode promotion : list) {
			if (promotionCode.equals(promotion.get("promotionCode").asText())) {
				return promotion;
			}
		}
		return null;
	}

	/**
	 * Resolves the numeric id through getPromotionByCode, because the get, update, delete and
	 * state endpoints take promotionId rather than the code.
	 */
	private String idOf(String promotionCode) throws Exception {
		return call("getPromotionByCode.json", "promotionCode", promotionCode).get("promotionId").asText();
	}

	private int dataState(String promotionId) throws Exception {
		return call("getPromotion.json", "promotionId", promotionId).get("dataState").asInt();
	}

	/**
	 * Form encoding: a space becomes +, % becomes %25 and + becomes %2B, which the *Str endpoints
	 * are expected to decode.
	 */
	private String encode(String paramStr) {
		return URLEncoder.encode(paramStr, UTF_8);
	}

	@ParameterizedTest(name = "{0} -> {1}")
	@CsvSource({
			"savePromotionFullSub.json, queryPromotionPageFullSub.json, 0002, 0,",
			"savePromotionFullGift.json, queryPromotionPageFullGift.json, 0001, 0,",
			"savePromotionFullDiscount.json, queryPromotionPageFullDiscount.json, 0006, 0,",
			"savePromotionFullSubRoll.json, queryPromotionPageFullSubRoll.json, 0004, 0,",
			"savePromotionDiscount.json, queryPromotionPageDiscount.json, 0005, 0,",
			"savePromotionCasheQuivalent.json, queryPromotionPageCasheQuivalent.json, 0003, 0,",
			"savePromotionGroup.json, queryPromotionPageGroup.json, 0008, 0,",
			"savePromotionSeckill.json, queryPromotionPageSeckill.json, 0007, 0,",
			"savePromotionInfos.json, queryPromotionPageInfos.json, 0012, 0,",
			"savePromotionJSeckill.json, queryPromotionJSeckill.json, 0015, 0,",
			"savePromotionOpenActivityXy.json, queryPromotionOpenActivityXy.json, 0014, 0,",
			"savePromotionOpenNpartsYfold.json, queryPromotionNpartsYfold.json, 0013, 0,",
			"savePromotionAssembles.json, queryPromotionPageAssemble.json, 0011, 0, 0",
			"savePromotionAssembles.json, queryPromotionPageAssembles.json, 0011, 0, 1",
			"savePromotionFree.json, queryPromotionPageFree.json, 0009, 0,",
			"savePromotionCode.json, queryPromotionPageCode.json, 0010, 0,",
			"saveCourtesyOfRegistration.json, queryCourtesyOfRegistrationPage.json, 0017, 0,",
			"saveOrderCourtesy.json, queryOrderCourtesyPage.json, 0018, 0,",
			"saveBirthdayCourtesy.json, queryBirthdayCourtesyPage.json, 0019, 0,",
			"saveRedEnvelopesCourtesy.json, queryRedEnvelopesCourtesy.json, 0021, 0,",
			"savePromotionBargainPrice.json, queryPromotionBargainPrice.json, 0022, 1,",
			"savePromotionFullSubStr.json, queryPromotionPageFullSub.json, 0002, 0,",
			"savePromotionFullGiftStr.json, queryPromotionPageFullGiftStr.json, 0001, 0,",
			"savePromotionCasheQuivalentStr.json, queryPromotionPageCasheQuivalent.json, 0003, 0,",
			"saveRedEnvelopesCourtesyStr.json, queryRedEnvelopesCourtesyPageStr.json, 0021, 0," })
	void savedPromotionIsListedByItsKindOnly(String saveEndpoint, String listEndpoint, String pbCode, String promotionType,
			String promotionActcode) throws Exception {
		// Columns are the save endpoint, its list endpoint, the pbCode and promotionType every
		// listed row must carry, and an optional promotionActcode; an empty fifth column arrives
		// as null, so only the two assemble rows send and check it.
		Map<String, Object> promotion = new HashMap<>();
		// % 与 + 检验 *Str 接口的 URL 解码
		String promotionName = "满100减10% +" + saveEndpoint + RUN;
		promotion.put("promotionName", promotionName);
		if (null != promotionActcode) {
			promotion.put("promotionActcode", promotionActcode);
		}
		String paramStr = MAPPER.writeValueAsString(promotion);
		// Only endpoints ending in Str.json get the encoded text; for example the part "10% +" is
		// sent as "10%25+%2B", and the list must still return the original name.
		String promotionCode = save(saveEndpoint, saveEndpoint.endsWith("Str.json") ? encode(paramStr) : paramStr);

		JsonNode list = list(listEndpoint);
		assertEquals(promotionName, find(list, promotionCode).get("promotionName").asText());
		// 列表只有本类型(拼团：只有本母/子)
		for (JsonNode listed : list) {
			assertEquals(pbCode, listed.get("pbCode").asText());
			assertEquals(promotionType, listed.get("promotionType").asText());
			assertEquals("TA", listed.get("tenantCode").asText());
			if (null != promotionActcode) {
				// path is used instead of get, so a row without promotionActcode reads as empty
				// text and fails the comparison instead of throwing.
				assertEquals(promotionActcode, listed.path("promotionActcode").asText());
			}
		}
	}

	@Test
	void platformPageListsTheTenantsPlatformPromotionsPaged() throws Exception {
		// 首个验收：满减活动保存后列在满减列表中
		String fullSub = save("savePromotionFullSub.json", "{\"promotionName\":\"满100减10\"}");
		assertEquals("0002", find(list("queryPromotionPageFullSub.json"), fullSub).get("pbCode").asText());

		String bargainPrice = save("savePromotionBargainPrice.json", "{\"promotionName\":\"特价\"}");
		// Without a type filter the page lists the tenant's platform promotions; the bargain price
		// saved under 0022 carries promotionType 1 and is expected to be absent.
		JsonNode page = call("queryPromotionPage.json");
		assertNotNull(find(page.get("list"), fullSub));
		// 商家特价不在平台列表中
		assertNull(find(page.get("list"), bargainPrice));
		// Page 1 with one row must hold exactly one entry while total still counts the whole
		// result, so both totals match; the full-sub promotion saved above keeps the list
		// non-empty.
		JsonNode firstRow = call("queryPromotionPage.json", "page", "1", "rows", "1");
		assertEquals(1, firstRow.get("list").size());
		assertEquals(page.get("total"), firstRow.get("total"));
	}

	@Test
	void savesAndUpdatesAnswerErrorForEmptyOrNonJsonParamStr() throws Exception {
		// Covers three save and three update endpoints that take paramStr; both an empty string
		// and text that is not JSON must give success false, and the failure message names the
		// endpoint and value.
		for (String endpoint : List.of("savePromotionFullSub.json", "savePromotionFullSubStr.json", "savePromotionAssembleSh.json",
				"updatePromotion.json", "updatePromotionStr.json", "updateDelPromotionRangelist.json")) {
			for (String paramStr : List.of("", "not json")) {
				assertFalse(success(call(endpoint, "paramStr", paramStr)), endpoint + " [" + paramStr + "]");
			}
		}
	}

	/** 经 ESB 替身的 find 读分销比例表：租户下这些 sku 的比例 */
	private Map<String, String> rates(String tenantCode, List<String> skuCodes) {
		// Asks for records of bizType shsettlRatecon in the tenant whose shsettlRateconOpcode is
		// one of the given sku codes.
		SearchDomain searchDomain = new SearchDomain();
		searchDomain.setBizType("shsettlRatecon");
		searchDomain.setTenantCode(tenantCode);
		AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
		accurateQueryDomain.setAccurateField("shsettlRateconOpcode");
		accurateQueryDomain.setAccurateFieldValues(skuCodes);
		searchDomain.setAccurateQueryList(List.of(accurateQueryDomain));
		Map<String, String> rates = new HashMap<>();
		for (Map<String, Object> ratecon : searchengineService.find(searchDomain).getSourcelist()) {
			// Every rate found must belong to settlement TA-SHSETTL; for a tenant with no records
			// the loop never runs and the map stays empty.
			assertEquals("TA-SHSETTL", ratecon.get("shsettlCode"));
			// String.valueOf turns the stored rate into text so it compares with "0.1" and "0.2".
			rates.put((String) ratecon.get("shsettlRateconOpcode"), String.valueOf(ratecon.get("shsettlRate")));
		}
		return rates;
	}

	@Test
	void assembleShSavesOneRatePerSkuOnlyWithSettlement() throws Exception {
		List<String> skuCodes = List.of("TA-SKU-A" + RUN, "TA-SKU-B" + RUN);
		// promotionActcode 1 is the value the Assembles list is expected to carry, and each range
		// entry's discountAmount4 is the rate expected for that sku.
		String paramStr = "{\"promotionName\":\"拼团分销\",\"promotionActcode\":\"1\",\"pmPromotionRangeList\":[{\"rangeCode\":\""
				+ skuCodes.get(0) + "\",\"discountAmount4\":0.1},{\"rangeCode\":\"" + skuCodes.get(1) + "\",\"discountAmount4\":0.2}]}";
		String promotionCode = save("savePromotionAssembleSh.json", paramStr);
		assertEquals("0011", find(list("queryPromotionPageAssembles.json"), promotionCode).get("pbCode").asText());
		// The same promotion must not appear in the list whose rows carry actcode 0.
		assertNull(find(list("queryPromotionPageAssemble.json"), promotionCode));
		assertEquals(Map.of(skuCodes.get(0), "0.1", skuCodes.get(1), "0.2"), rates("TA", skuCodes));

		// 租户 TB 无分销设置：报错，营销与比例都不保存
		JsonNode answer = callAs("TB", "savePromotionAssembleSh.json", "paramStr", paramStr);
		assertFalse(success(answer));
		assertEquals("分销设置不存在", answer.get("msg").asText());
		// A TB total of 0 shows the failed save left no promotion, and the empty map below shows
		// no rate was written either.
		assertEquals(0, callAs("TB", "queryPromotionPage.json").get("total").asInt());
		assertEquals(Map.of(), rates("TB", skuCodes));
	}

	@Test
	void getUpdateRangeListAndDeletePromotion() throws Exception {
		// The range list starts with sku1 and sku2 so the later replacement can be seen to drop
		// both.
		String promotionCode = save("savePromotionFullSub.json",
				"{\"promotionName\":\"改前\",\"targetType\":1,\"sendtype\":\"1\",\"pmPromotionRangeList\":[{\"rangeCode\":\"sku1\"},{\"rangeCode\":\"sku2\"}]}");
		String promotionId = idOf(promotionCode);
		JsonNode promotion = call("getPromotion.json", "promotionId", promotionId);
		// targetType is a JSON number whose node toString gives 1, while sendtype is read as text;
		// both must equal the saved values.
		assertEquals(promotionCode + " 1 1", promotion.get("promotionCode").asText() + " " + promotion.get("targetType") + " " + promotion.get("sendtype").asText());
		// 按编码读取限本租户
		assertNull(callAs("TB", "getPromotionByCode.json", "promotionCode", promotionCode));

		assertTrue(success(call("updatePromotion.json", "paramStr", "{\"promotionId\":" + promotionId + ",\"promotionName\":\"改后\"}")));
		assertEquals("改后", call("getPromotion.json", "promotionId", promotionId).get("promotionName").asText());
		assertTrue(success(call("updatePromotionStr.json", "paramStr",
				encode("{\"promotionId\":" + promotionId + ",\"promotionName\":\"再改 50%+\"}"))));
		assertEquals("再改 50%+", call("getPromotion.json", "promotionId", promotionId).get("promotionName").asText());
		// An update naming an id that does not exist fails instead of creating a row.
		assertFalse(success(call("updatePromotion.json", "paramStr", "{\"promotionId\":" + UNKNOWN_ID + ",\"promotionName\":\"无\"}")));

		// 范围列表整体替换
		assertTrue(success(call("updateDelPromotionRangelist.json", "paramStr",
				"{\"promotionId\":" + promotionId + ",\"pmPromotionRangeList\":[{\"rangeCode\":\"sku3\"}]}")));
		JsonNode rangeList = call("getPromotion.json", "promotionId", promotionId).get("pmPromotionRangeList");
		assertEquals(1, rangeList.size());
		assertEquals("sku3", rangeList.get(0).get("rangeCode").asText());

		assertTrue(success(call("deletePromotion.json", "promotionId", promotionId)));
		// After deletion both reads answer with an empty body, which callAs turns into null.
		assertNull(call("getPromotion.json", "promotionId", promotionId));
		assertNull(call("getPromotionByCode.json", "promotionCode", promotionCode));
		// Deleting twice, deleting with an empty id and getting without any id are all expected to
		// fail or return nothing.
		assertFalse(success(call("deletePromotion.json", "promotionId", promotionId)));
		assertFalse(success(call("deletePromotion.json", "promotionId", "")));
		assertNull(call("getPromotion.json"));
	}

	@Test
	void changeStateAndPushOrWithdrawGoods() throws Exception {
		String promotionCode = save("savePromotionFullSub.json", "{\"promotionName\":\"状态\"}");
		String promotionId = idOf(promotionCode);
		// 旧状态不符则拒绝且状态不变
		assertFalse(success(call("updatePromotionState.json", "promotionId", promotionId, "dataState", "3", "oldDataState", "1")));
		// A refused change leaves the state at 0, the value a fresh save starts with.
		assertEquals(0, dataState(promotionId));
		assertTrue(success(call("updatePromotionState.json", "promotionId", promotionId, "dataState", "3", "oldDataState", "0")));
		assertEquals(3, dataState(promotionId));
		// Start moves the state from 3 to 1 and stop then from 1 to 2.
		assertTrue(success(call("updatePromotionStateStart.json", "promotionId", promotionId)));
		assertEquals(1, dataState(promotionId));
		assertTrue(success(call("updatePromotionStateStop.json", "promotionId", promotionId)));
		assertEquals(2, dataState(promotionId));

		// Pushing and withdrawing goods both answer with the promotion's code in dataObj and fail
		// for an id that does not exist.
		for (String endpoint : List.of("sendPromotionById.json", "sendPromotionDeleteGsById.json")) {
			JsonNode answer = call(endpoint, "promotionId", promotionId);
			assertTrue(success(answer), endpoint);
			assertEquals(promotionCode, answer.get("dataObj").asText());
			assertFalse(success(call(endpoint, "promotionId", UNKNOWN_ID)), endpoint);
		}

		// 终止并撤下商品：旧状态不符被拒绝，相符则终止
		call("updatePromotionStateStart.json", "promotionId", promotionId);
		assertFalse(success(call("promotionStateStop.json", "promotionId", promotionId, "oldDataState", "0")));
		assertEquals(1, dataState(promotionId));
		assertTrue(success(call("promotionStateStop.json", "promotionId", promotionId, "oldDataState", "1")));
		assertEquals(2, dataState(promotionId));
		assertFalse(success(call("promotionStateStop.json", "promotionId", UNKNOWN_ID)));
		assertFalse(success(call("updatePromotionStateStart.json", "promotionId", UNKNOWN_ID)));
		// An empty promotionId is rejected.
		assertFalse(success(call("updatePromotionState.json", "promotionId", "", "dataState", "1")));
	}

	/**
	 * Codes go into a TreeSet; Set equality ignores the implementation, so the result compares
	 * directly with Set.of.
	 */
	private Set<String> couponCodes(String endpoint) throws Exception {
		Set<String> codes = new TreeSet<>();
		call(endpoint).get("list").forEach(coupon -> codes.add(coupon.get("promotionCode").asText()));
		return codes;
	}

	@Test
	void claimedCouponsAreListedByKind() throws Exception {
		// Each kind's page holds only its own claimed code, the all-coupon page holds these plus
		// TA-CP-0010, and tenant TB sees none.
		assertEquals(Set.of("TA-CP-0004"), couponCodes("queryUsercouponPage.json"));
		assertEquals(Set.of("TA-CP-0005"), couponCodes("queryUsercouponPageDiscount.json"));
		assertEquals(Set.of("TA-CP-0003"), couponCodes("queryUsercouponPageCasheQuivalent.json"));
		assertEquals(Set.of("TA-CP-0004", "TA-CP-0005", "TA-CP-0003", "TA-CP-0010"), couponCodes("queryUsercouponAllPage.json"));
		assertEquals(0, callAs("TB", "queryUsercouponAllPage.json").get("total").asInt());
	}
}
