/*
 * Spring MVC controller for the platform-side promotion endpoints under /web/pm/promotionplat.
 * Most handlers forward to PromotionSupCon helpers with a fixed promotion type code and the
 * platform or business scope flag. Three handlers do their own work: the distribution-rate save
 * writes settlement rate rows before saving a group promotion, and the storefront list queries
 * re-check promotions against the caller's session with checkBasePm and attach SKU or goods data.
 * The marketing search runs getPmPromotionReDomain to collect eligible promotions and their range
 * SKUs, then MarketingFind to search goods and enrich the hits in 50-item chunks through
 * makeWhWarehouse. State is passed from step to step as method arguments and per-call maps.
 */
package cn.com.qj.bff.controller.promotion;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.es.AccurateQueryDomain;
import cn.com.qj.bff.domain.es.ReturnBean;
import cn.com.qj.bff.domain.es.SearchDomain;
import cn.com.qj.bff.domain.es.SortDomain;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmPromotionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionTargetlistReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.domain.pm.PromotionConstants;
import cn.com.qj.bff.domain.pm.UserBean;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.sh.ShShsettlRateconDomain;
import cn.com.qj.bff.domain.sh.ShShsettlReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.wh.WhUserwhDomain;
import cn.com.qj.bff.service.es.SearchengineService;
import cn.com.qj.bff.service.mpr.MpMpriceService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.pm.PmPromotionTargetlistService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.sh.ShShsettlRateconService;
import cn.com.qj.bff.service.sh.ShShsettlService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.util.SplitListUtils;
import cn.com.qj.bff.util.WarehouseUtil;

import com.google.common.collect.Lists;
import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 运营营销
 */
@Controller
@RequestMapping(value = "/web/pm/promotionplat", name = "运营营销服务")
public class PromotionPlatCon extends PromotionSupCon {
    /**
     * Prefix joined to logger keys in this controller, as in CODE +
     * ".savePromotionAssembleSh.paramStr.null"; some keys omit the dot, as in CODE +
     * "queryPromotionPageForC.userSession", and a few log calls do not use it at all.
     */
    protected static String CODE = "pm.promotionplat.con";

    /**
     * Override of the base-class hook; always returns the same fixed context name for this
     * controller.
     */
    @Override
    protected String getContext() {
        return "promotionplat";
    }

    /**
     * Settlement configuration lookup. It is used by savePromotionAssembleSh to find the tenant's
     * type 2 settlement record, and the new rate rows point at that record's code.
     */
    @Autowired
    private ShShsettlService shShsettlService;
    /**
     * Provides checkBasePm, the per-user eligibility check. Its dataObj, read as a Boolean string,
     * decides whether a promotion is kept in the storefront queries and in
     * pmPromotionReDomainList.
     */
    @Autowired
    private PmPromotionService pmPromotionService;
    /**
     * Goods lookup by SKU number, goods class, channel and goods type. In queryPromotionPageForC a
     * null result makes the range entry be skipped, or makes the SKU go unpriced.
     */
    @Autowired
    RsResourceService rsResourceService;
    /**
     * Applies member pricing to a goods record. The returned record replaces the looked-up one,
     * and its SKU list supplies the pricesetNprice that is copied onto the promotion SKUs.
     */
    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;
    /**
     * Batch-saves the rate rows built by makeShShsettlRatecon, before the promotion itself is
     * saved.
     */
    @Autowired
    private ShShsettlRateconService shShsettlRateconService;
    /**
     * Resolves the session user's info record. A null result makes
     * queryPromotionPageForMarketingFind return an empty page, and the record's road and area
     * codes are copied onto the session.
     */
    @Autowired
    private UserService userService;
    /**
     * Runs the single SKU search built in MarketingFind; a null ReturnBean from it yields an empty
     * result.
     */
    @Autowired
    private SearchengineService searchengineService;
    /**
     * Member price step, applied in makeWhWarehouse to each chunk of search hits before promotion
     * range data overrides the prices.
     */
    @Autowired
    private MpMpriceService mpMpriceService;
    /**
     * SKU page queries: querySkuOnePage serves range SKUs, and queryNewSkuOnePage serves
     * promotions without a range list.
     */
    @Autowired
    private RsSkuService rsSkuService;

    /**
     * 获取营销信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getPromotion.json", name = "获取营销服务信息(通用)")
    @ResponseBody
    public PmPromotionReDomain getPromotion(HttpServletRequest request, Integer promotionId) {
        // Delegates to the inherited lookup by id; the request argument is not used.
        return getPromotionplus(promotionId);
    }

    @RequestMapping(value = "getPromotionByCode.json", name = "获取营销服务信息(通用)")
    @ResponseBody
    public PmPromotionReDomain getPromotionByCode(HttpServletRequest request, String promotionCode) {
        // Unlike getPromotion, this method passes the request on to the inherited code-based
        // lookup.
        return getPromotionByCodePro(request, promotionCode);
    }

    /**
     * 更新营销
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updatePromotion.json", name = "更新营销(通用)")
    @ResponseBody
    public HtmlJsonReBean updatePromotion(HttpServletRequest request, String paramStr) {
        // Forwards the raw JSON string together with the platform scope flag; parsing and
        // validation happen in the inherited updatePromotionPlus.
        return updatePromotionPlus(request, paramStr, PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 删除营销
     * 
     * @param promotionId
     * @return
     */
    @RequestMapping(value = "deletePromotion.json", name = "删除营销(通用)")
    @ResponseBody
    public HtmlJsonReBean deletePromotion(String promotionId) {
        return deletePromotionPlus(promotionId);
    }

    /**
     * 更新营销服务状态
     * 
     * @param promotionId
     * @return
     */
    @RequestMapping(value = "updatePromotionState.json", name = "更新营销服务状态")
    @ResponseBody
    public HtmlJsonReBean updatePromotionState(String promotionId, Integer dataState, Integer oldDataState) {
        return updatePromotionStatePro(promotionId, dataState, oldDataState);
    }

    /**
     * 营销服务终止
     *
     * @param promotionId
     * @return
     */
    @RequestMapping(value = "updatePromotionStateStop.json", name = "营销服务终止")
    @ResponseBody
    public HtmlJsonReBean updatePromotionStateStop(String promotionId) {
        // Calls the inherited one-argument promotionStateStop. It does not call the two-argument
        // endpoint of the same name declared further down, which goes to
        // promotionStateStopAndDelete instead.
        return promotionStateStop(promotionId);
    }

    /**
     * 营销服务开始
     *
     * @param promotionId
     * @return
     */
    @RequestMapping(value = "updatePromotionStateStart.json", name = "营销服务开始")
    @ResponseBody
    public HtmlJsonReBean updatePromotionStateStart(String promotionId) {
        return promotionStateStart(promotionId);
    }

    /**
     * 增加满减活动
     *
     * @return
     */
    @RequestMapping(value = "savePromotionFullSub.json", name = "增加满减活动")
    @ResponseBody
    public HtmlJsonReBean savePromotionFullSub(HttpServletRequest request, String paramStr) {
        // The save endpoints share one pattern: the JSON body goes to savePromotionPlus with two
        // null arguments, a fixed promotion type code (here 0002, the same code
        // queryPromotionPageFullSub lists) and TYPE_PLAT. Only the code differs from one save
        // endpoint to the next.
        return savePromotionPlus(request, paramStr, null, null, "0002", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取满减活动列表(分页)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageFullSub.json", name = "查询满减活动分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullSub(HttpServletRequest request) {
        // The list endpoints share one pattern: promotionPage receives the same type code as the
        // matching save endpoint, nulls for the next two filters, 0, the scope flag and no extra
        // map. Only the code and, for the two 0011 lists, the second argument differ.
        return promotionPage(request, "0002", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加满赠活动
     *
     * @return
     */
    @RequestMapping(value = "savePromotionFullGift.json", name = "增加满赠活动")
    @ResponseBody
    public HtmlJsonReBean savePromotionFullGift(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0001", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取满赠活动(分页)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageFullGift.json", name = "查询满赠活动分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullGift(HttpServletRequest request) {
        return promotionPage(request, "0001", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加满折活动
     *
     * @return
     */
    @RequestMapping(value = "savePromotionFullDiscount.json", name = "增加满折活动")
    @ResponseBody
    public HtmlJsonReBean savePromotionFullDiscount(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0006", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取满折活动分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageFullDiscount.json", name = "查询满折活动分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageFulldiscount(HttpServletRequest request) {
        return promotionPage(request, "0006", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加满减卷
     *
     * @return
     */
    @RequestMapping(value = "savePromotionFullSubRoll.json", name = "增加满减卷")
    @ResponseBody
    public HtmlJsonReBean savePromotionFullSubRoll(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0004", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取满减卷分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageFullSubRoll.json", name = "查询满减卷分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullSubRoll(HttpServletRequest request) {
        return promotionPage(request, "0004", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加折扣卷
     *
     * @return
     */
    @RequestMapping(value = "savePromotionDiscount.json", name = "增加折扣卷")
    @ResponseBody
    public HtmlJsonReBean savePromotionDiscount(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0005", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取折扣卷分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageDiscount.json", name = "查询折扣卷分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageDiscount(HttpServletRequest request) {
        return promotionPage(request, "0005", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加代金营卷
     *
     * @return
     */
    @RequestMapping(value = "savePromotionCasheQuivalent.json", name = "增加代金营卷")
    @ResponseBody
    public HtmlJsonReBean savePromotionCasheQuivalent(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0003", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取代金卷分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageCasheQuivalent.json", name = "查询代金卷分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageCasheQuivalent(HttpServletRequest request) {
        return promotionPage(request, "0003", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 获取团购分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageGroup.json", name = "查询团购服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageGroup(HttpServletRequest request) {
        return promotionPage(request, "0008", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加团购
     * 
     * @return
     */
    @RequestMapping(value = "savePromotionGroup.json", name = "增加团购")
    @ResponseBody
    public HtmlJsonReBean savePromotionGroup(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0008", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取秒杀分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageSeckill.json", name = "查询秒杀服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageSeckill(HttpServletRequest request) {
        // Lists code 0007. queryPromotionJSeckill below lists code 0015 under a similar name, so
        // the two lists are kept apart only by their code.
        return promotionPage(request, "0007", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加秒杀
     *
     * @return
     */
    @RequestMapping(value = "savePromotionSeckill.json", name = "增加秒杀")
    @ResponseBody
    public HtmlJsonReBean savePromotionSeckill(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0007", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取买N赠X分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageInfos.json", name = "查询买N赠X服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageInfos(HttpServletRequest request) {
        return promotionPage(request, "0012", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加买N赠X
     *
     * @return
     */
    @RequestMapping(value = "savePromotionInfos.json", name = "增加买N赠X")
    @ResponseBody
    public HtmlJsonReBean savePromotionInfos(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0012", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取秒杀分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionJSeckill.json", name = "查询秒杀分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionJSeckill(HttpServletRequest request) {
        return promotionPage(request, "0015", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加秒杀
     *
     * @return
     */
    @RequestMapping(value = "savePromotionJSeckill.json", name = "增加秒杀")
    @ResponseBody
    public HtmlJsonReBean savePromotionJSeckill(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0015", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取X元Y件分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionOpenActivityXy.json", name = "查询X元Y件服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionOpenActivityXy(HttpServletRequest request) {
        return promotionPage(request, "0014", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加X元Y件
     *
     * @return
     */
    @RequestMapping(value = "savePromotionOpenActivityXy.json", name = "增加X元Y件")
    @ResponseBody
    public HtmlJsonReBean savePromotionOpenActivityXy(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0014", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取N件Y折/元分页列表(打折活动)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionNpartsYfold.json", name = "查询N件Y折/元服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionNpartsYfold(HttpServletRequest request) {
        return promotionPage(request, "0013", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加N件Y折/元(打折活动)
     *
     * @return
     */
    @RequestMapping(value = "savePromotionOpenNpartsYfold.json", name = "增加N件Y折/元")
    @ResponseBody
    public HtmlJsonReBean savePromotionOpenNpartsYfold(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0013", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取拼团母分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageAssemble.json", name = "查询拼团母服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageAssemble(HttpServletRequest request) {
        // The second argument "0" separates this list from queryPromotionPageAssembles, which
        // passes "1" for the same type code 0011.
        return promotionPage(request, "0011", "0", null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 获取拼团子分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageAssembles.json", name = "查询拼团子服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageAssembles(HttpServletRequest request) {
        return promotionPage(request, "0011", "1", null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加拼团
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "savePromotionAssembles.json", name = "增加拼团")
    @ResponseBody
    public HtmlJsonReBean savePromotionAssembles(HttpServletRequest request, String paramStr) {
        // Plain save for code 0011. savePromotionAssembleSh ends with this same call after it has
        // written the distribution rates.
        return savePromotionPlus(request, paramStr, null, null, "0011", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取包邮分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageFree.json", name = "查询包邮服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageFree(HttpServletRequest request) {
        return promotionPage(request, "0009", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加包邮
     *
     * @return
     */
    @RequestMapping(value = "savePromotionFree.json", name = "增加包邮")
    @ResponseBody
    public HtmlJsonReBean savePromotionFree(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0009", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取优惠码分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageCode.json", name = "查询优惠码服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageCode(HttpServletRequest request) {
        return promotionPage(request, "0010", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加优惠码
     *
     * @return
     */
    @RequestMapping(value = "savePromotionCode.json", name = "增加优惠码")
    @ResponseBody
    public HtmlJsonReBean savePromotionCode(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0010", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 重推商品
     * 
     * @return
     */
    @RequestMapping(value = "sendPromotionById.json", name = "营销商品重推")
    @ResponseBody
    public HtmlJsonReBean sendPromotionById(Integer promotionId) {
        // Forwards to the inherited re-push of the promotion's goods. The id is passed as received
        // and is null when the parameter is absent.
        return sendPromotion(promotionId);
    }

    @RequestMapping(value = "sendPromotionDeleteGsById.json", name = "营销删除商品推送")
    @ResponseBody
    public HtmlJsonReBean sendPromotionDeleteGsById(Integer promotionId) {
        return sendPromotionDeleteGoods(promotionId);
    }

    /**
     * 优惠券领取分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUsercouponPage.json", name = "查询满减优惠券领用分页列表")
    @ResponseBody
    public SupQueryResult<PmUserCouponReDomain> queryUsercouponPage(HttpServletRequest request) {
        // The coupon receipt pages filter by type code: 0004 here, 0005 and 0003 below, and null
        // in queryUsercouponAllPage. All of them use the platform scope and no extra map.
        return queryUsercouponPagePlus(request, "0004", PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 优惠券领取分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUsercouponPageDiscount.json", name = "查询折扣优惠券领用分页列表")
    @ResponseBody
    public SupQueryResult<PmUserCouponReDomain> queryUsercouponPageDiscount(HttpServletRequest request) {
        return queryUsercouponPagePlus(request, "0005", PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 优惠券领取分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUsercouponPageCasheQuivalent.json", name = "查询代金优惠券领用分页列表")
    @ResponseBody
    public SupQueryResult<PmUserCouponReDomain> queryUsercouponPageCasheQuivalent(HttpServletRequest request) {
        return queryUsercouponPagePlus(request, "0003", PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 营销服务停止
     *
     * @param promotionId
     * @return
     */
    @RequestMapping(value = "promotionStateStop.json", name = "营销服务停止")
    @ResponseBody
    public HtmlJsonReBean promotionStateStop(String promotionId, Integer oldDataState) {
        // This two-argument method is mapped to promotionStateStop.json and calls
        // promotionStateStopAndDelete. updatePromotionStateStop, by contrast, calls the inherited
        // one-argument promotionStateStop.
        return promotionStateStopAndDelete(promotionId, oldDataState);
    }

    /**
     * 获取分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPage.json", name = "查询平台查询所有门店营销分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPage(HttpServletRequest request) {
        // Uses getpromotionPageForStore with a null type code, where the typed list endpoints pass
        // a fixed code.
        return getpromotionPageForStore(request, null, null, null, 0, PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 修改营销范围
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updateDelPromotionRangelist.json", name = "修改营销范围")
    @ResponseBody
    public HtmlJsonReBean updateDelPromotionRangelist(HttpServletRequest request, String paramStr) {
        return updatePromotionRangelist(request, paramStr);
    }

    /**
     * 增加注册有礼
     * 
     * @return
     */
    @RequestMapping(value = "saveCourtesyOfRegistration.json", name = "增加注册有礼活动")
    @ResponseBody
    public HtmlJsonReBean saveCourtesyOfRegistration(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0017", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取注册有礼活动分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryCourtesyOfRegistrationPage.json", name = "查询注册有礼活动分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryCourtesyOfRegistrationPage(HttpServletRequest request) {
        return promotionPage(request, "0017", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加下单有礼
     *
     * @return
     */
    @RequestMapping(value = "saveOrderCourtesy.json", name = "增加下单有礼活动")
    @ResponseBody
    public HtmlJsonReBean saveOrderCourtesy(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0018", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取下单有礼分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOrderCourtesyPage.json", name = "查询下单有礼分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryOrderCourtesyPage(HttpServletRequest request) {
        return promotionPage(request, "0018", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 增加生日有礼活动
     *
     * @return
     */
    @RequestMapping(value = "saveBirthdayCourtesy.json", name = "增加生日有礼活动")
    @ResponseBody
    public HtmlJsonReBean saveBirthdayCourtesy(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0019", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取生日有礼活动分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryBirthdayCourtesyPage.json", name = "查询生日有礼分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryBirthdayCourtesyPage(HttpServletRequest request) {
        return promotionPage(request, "0019", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 新增红包有礼活动
     *
     * @return
     */
    @RequestMapping(value = "saveRedEnvelopesCourtesy.json", name = "新增红包有礼活动")
    @ResponseBody
    public HtmlJsonReBean saveRedEnvelopesCourtesy(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0021", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取红包有礼分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRedEnvelopesCourtesy.json", name = "查询红包有礼分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryRedEnvelopesCourtesy(HttpServletRequest request) {
        return promotionPage(request, "0021", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 获取卷领用分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUsercouponAllPage.json", name = "查询卷领用分页列表")
    @ResponseBody
    public SupQueryResult<PmUserCouponReDomain> queryUsercouponAllPage(HttpServletRequest request) {
        // Passes null where the typed coupon pages pass 0004, 0005 or 0003.
        return queryUsercouponPagePlus(request, null, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 获取特价营销
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionBargainPrice.json", name = "查询特价分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionBargainPrice(HttpServletRequest request) {
        // Code 0022 is listed and saved under TYPE_BUS rather than TYPE_PLAT. Every other typed
        // endpoint in this controller passes TYPE_PLAT.
        return promotionPage(request, "0022", null, null, 0, PromotionSupCon.TYPE_BUS, null);
    }

    /**
     * 增加特价
     *
     * @return
     */
    @RequestMapping(value = "savePromotionBargainPrice.json", name = "增加特价")
    @ResponseBody
    public HtmlJsonReBean savePromotionBargainPrice(HttpServletRequest request, String paramStr) {
        return savePromotionPlus(request, paramStr, null, null, "0022", PromotionSupCon.TYPE_BUS);
    }

    /**
     * 设置平台拼团分销比例
     * 
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "savePromotionAssembleSh.json", name = "增加拼团(设置分销比例)")
    @ResponseBody
    public HtmlJsonReBean savePromotionAssembleSh(HttpServletRequest request, String paramStr) {
        // A blank body is rejected before parsing. Both early checks return ERRORCODE with a plain
        // message, and nothing is written.
        if (StringUtils.isBlank(paramStr)) {
            this.logger.error(CODE + ".savePromotionAssembleSh.paramStr.null", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "paramStr is null");
        }
        // The body is parsed here only to reach the range list for the rate rows. The promotion is
        // later saved from the original paramStr, so the tenant code set below reaches the rate
        // rows, not the saved promotion.
        PmPromotionDomain promotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, PmPromotionDomain.class);
        if (null == promotionDomain) {
            this.logger.error(CODE + ".savePromotionAssembleSh.promotionDomain.null", "promotionDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotionDomain is null");
        }
        promotionDomain.setTenantCode(this.getTenantCode(request));

        List<ShShsettlRateconDomain> shShsettlRateconDomainList = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", this.getTenantCode(request));
        // Looks for type 2 settlement configurations in the caller's tenant. If none is found, the
        // call fails before any rate row or promotion is saved.
        param.put("shsettlType", "2");
        SupQueryResult<ShShsettlReDomain> shShsettlReDomainSupQueryResult = this.shShsettlService.queryShsettlPage(param);

        if (null == shShsettlReDomainSupQueryResult || ListUtil.isEmpty(shShsettlReDomainSupQueryResult.getList())) {
            this.logger.error(CODE + ".savePromotionAssembleSh.ShsettlList", "ShsettlList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "分销设置不存在");
        }

        // When several records match, the first one on the returned page supplies the code.
        String shsettlCode = shShsettlReDomainSupQueryResult.getList().get(0).getShsettlCode();

        this.makeShShsettlRatecon(shShsettlRateconDomainList, promotionDomain, shsettlCode);

        // Rate rows are written before savePromotionPlus runs. If that save then returns an error,
        // the rows saved here remain, because this method removes nothing.
        this.shShsettlRateconService.saveShsettlRateconBatch(shShsettlRateconDomainList);

        return this.savePromotionPlus(request, paramStr, null, null, "0011", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * Appends one rate row per promotion range entry to the caller's list, which serves as the
     * output; a null promotion leaves the list unchanged. Each row keys the rate by the range's
     * SKU code, with type skuNo and sort group, and takes the rate from discountAmount4. For
     * example, a range with rangeCode S1 and discountAmount4 0.05 becomes a row with opcode S1,
     * opremark S1 and rate 0.05, linked to shsettlCode.
     */
    void makeShShsettlRatecon(List<ShShsettlRateconDomain> shShsettlRateconDomainList, PmPromotionDomain promotionDomain,
            String shsettlCode) {
        if (null == promotionDomain) {
            return;
        }
        for (PmPromotionRangelistDomain pmPromotionRangelistDomain : promotionDomain.getPmPromotionRangeList()) {
            ShShsettlRateconDomain shShsettlRateconDomain = new ShShsettlRateconDomain();
            shShsettlRateconDomain.setShsettlCode(shsettlCode);
            shShsettlRateconDomain.setShsettlRateconType("skuNo");
            shShsettlRateconDomain.setShsettlRate(pmPromotionRangelistDomain.getDiscountAmount4());
            shShsettlRateconDomain.setShsettlRateconOpcode(pmPromotionRangelistDomain.getRangeCode());
            shShsettlRateconDomain.setShsettlRateconOpname(pmPromotionRangelistDomain.getPprlOpname());
            shShsettlRateconDomain.setShsettlRateconOpurl(pmPromotionRangelistDomain.getPprlOpurl());
            shShsettlRateconDomain.setShsettlRateconOpremark(pmPromotionRangelistDomain.getRangeCode());
            shShsettlRateconDomain.setShsettlRateconSort("group");
            shShsettlRateconDomain.setTenantCode(promotionDomain.getTenantCode());

            shShsettlRateconDomainList.add(shShsettlRateconDomain);
        }
    }

    /**
     * 增加满减活动(str方式)
     *
     * @return
     */
    @RequestMapping(value = "savePromotionFullSubStr.json", name = "增加满减活动")
    @ResponseBody
    public HtmlJsonReBean savePromotionFullSubStr(HttpServletRequest request, String paramStr) {
        // The Str endpoints mirror the save endpoints above but go through savePromotionPlusStr,
        // keeping the same type codes: 0002, 0001, 0003 and 0021.
        return savePromotionPlusStr(request, paramStr, null, null, "0002", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 增加满赠活动(str方式)
     *
     * @return
     */
    @RequestMapping(value = "savePromotionFullGiftStr.json", name = "增加满赠活动")
    @ResponseBody
    public HtmlJsonReBean savePromotionFullGiftStr(HttpServletRequest request, String paramStr) {
        return savePromotionPlusStr(request, paramStr, null, null, "0001", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 增加代金营卷(str方式)
     *
     * @return
     */
    @RequestMapping(value = "savePromotionCasheQuivalentStr.json", name = "增加代金营卷")
    @ResponseBody
    public HtmlJsonReBean savePromotionCasheQuivalentStr(HttpServletRequest request, String paramStr) {
        return savePromotionPlusStr(request, paramStr, null, null, "0003", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 更新营销(str方式)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updatePromotionStr.json", name = "更新营销(通用)")
    @ResponseBody
    public HtmlJsonReBean updatePromotionStr(HttpServletRequest request, String paramStr) {
        // Str counterpart of updatePromotion, routed through updatePromotionPlusStr with the same
        // platform flag.
        return updatePromotionPlusStr(request, paramStr, PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 增加红包有礼活动(str方式)
     *
     * @return
     */
    @RequestMapping(value = "saveRedEnvelopesCourtesyStr.json", name = "增加红包有礼活动")
    @ResponseBody
    public HtmlJsonReBean saveRedEnvelopesCourtesyStr(HttpServletRequest request, String paramStr) {
        return savePromotionPlusStr(request, paramStr, null, null, "0021", PromotionSupCon.TYPE_PLAT);
    }

    /**
     * 获取满赠活动(分页列表)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionPageFullGiftStr.json", name = "查询满赠活动分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageFullGiftStr(HttpServletRequest request) {
        // Takes the same arguments as queryPromotionPageFullGift, so both URLs return the same
        // list.
        return promotionPage(request, "0001", null, null, 0, PromotionSupCon.TYPE_PLAT, null);
    }

    /**
     * 查询红包订单(分页列表)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRedEnvelopesCourtesyPageStr.json", name = "查询红包有礼分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryRedEnvelopesCourtesyPageStr(HttpServletRequest request) {
        Map<String, Object> map = new HashMap<>();
        // 导出标题
        map.put("fileName", "红包订单列表");
        // excel模板文件
        map.put("excelTemplate", "promotionEnvelope");
        // The only list endpoint here that supplies the extra map; it carries the export title and
        // the template name to promotionPage.
        return promotionPage(request, "0021", null, null, 0, PromotionSupCon.TYPE_PLAT, map);
    }

    @RequestMapping(value = "queryPromotionPageForC.json", name = "C端查询秒杀或拼团服务分页列表")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionPageForC(HttpServletRequest request) {
        // The request parameters become the query map. For pbCode 0024 the map also forces
        // couponOnceCnums and activationMode to "1" and orders by DEPART_SHORTNAME ascending.
        Map<String, Object> param = assemMapParam(request);
        if ("0024".equals(param.get("pbCode"))) {
            param.put("couponOnceCnums", "1");
            param.put("activationMode", "1");
            param.put("order", true);
            param.put("orderStr", "DEPART_SHORTNAME ASC");
        }
        // The check bean describes the caller to checkBasePm: channel and app code come from the
        // request, plus a UserBean built from the session when one exists. Without a session the
        // bean carries no user, and the check still runs for the filtered promotion types.
        PmCheckBean pmCheckBean = new PmCheckBean();
        pmCheckBean.setChannelCode(getPmChannel(request));
        pmCheckBean.setProappCode(getProappCode(request));
        UserSession userSession = getUserSession(request);
        this.logger.info(CODE + "queryPromotionPageForC.userSession",
                "user:" + JsonUtil.buildNormalBinder().toJson(userSession) + "param:" + JsonUtil.buildNonDefaultBinder().toJson(param));
        if (null != userSession) {
            UserBean userBean = new UserBean();
            userBean.setMemberCode(userSession.getUserPcode());
            userBean.setMemberName(userSession.getMerberCompname());
            userBean.setProappCode(userSession.getProappCode());
            userBean.setTenantCode(userSession.getTenantCode());
            userBean.setUserCode(userSession.getUserCode());
            userBean.setUserName(userSession.getUserName());
            // The whole session is also serialised and read back as a map, so every non-default
            // session field is available in userMap alongside the named fields.
            String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
            Map<String, Object> userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);
            userBean.setUserMap(userMap);
            pmCheckBean.setUserBean(userBean);
        }

        // Sessions whose quality type name is 直营店 get an empty result before any promotion query
        // runs.
        if (null != userSession && StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())) {
            logger.info("直营店不参加营销", userSession.getUserPcode());
            return new SupQueryResult<>();
        }

        List<PmPromotionReDomain> pmPromotionReDomains = new ArrayList<>();
        pmCheckBean.setTenantCode(getTenantCode(request));

        PmPromotionInDomain pmPromotionInDomain = null;
        // Calls the inherited seven-argument overload with the assembled map. This method returns
        // that page, filtered only when pbCode is 0022, 0024 or 0002; any other pbCode returns it
        // as the overload produced it.
        SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult = this.queryPromotionPageForC(param, null, null, null, 0, null, null);

        this.logger.info(CODE + "queryPromotionPageForC.pmPromotionReDomainSupQueryResult",
                JsonUtil.buildNormalBinder().toJson(pmPromotionReDomainSupQueryResult));
        // 校验营销并补充 sku 信息
        if ("0022".equals(param.get("pbCode")) || "0024".equals(param.get("pbCode")) || "0002".equals(param.get("pbCode"))) {
            RsSkuReDomain rsSkuDomain = null;
            String channelCode;

            DisChannel disChannel = null;
            // The channel code for goods and SKU lookups comes from a tenant-level channelSort
            // setting. When the setting exists, the merchant's DisChannel must also exist, or the
            // unfiltered page is returned at once. When no channelSort is set, the channel code is
            // the empty string.
            String channelSort = getChannelSort(getTenantCode(request), "channelSort", "channelSort");
            if (StringUtils.isNotBlank(channelSort)) {
                disChannel = getChannelMemberCode(getMerchantCode(request),
                        channelSort, getTenantCode(request));
                if (null == disChannel) {
                    this.logger.error(CODE + ".queryPromotionPageForC.disChannel", "isnull");
                    return pmPromotionReDomainSupQueryResult;
                }
            }
            channelCode = null != disChannel ? disChannel.getChannelCode() : "";

            if (ListUtil.isNotEmpty(pmPromotionReDomainSupQueryResult.getList())) {

                // Each promotion is re-read from the pm-promotion cache under
                // promotionCode-tenantCode, for example P100-T1. A missing cache entry, or a check
                // whose dataObj is not the text true, drops the promotion from the returned list.
                for (PmPromotionReDomain pmPromotionReDomain : pmPromotionReDomainSupQueryResult.getList()) {
                    pmPromotionInDomain = DisUtil.getMapJson("pm-promotion", pmPromotionReDomain.getPromotionCode() + "-" + pmPromotionReDomain.getTenantCode(), PmPromotionInDomain.class);
                    logger.error("queryPromotionPageForC.pmPromotionInDomain==" + pmPromotionReDomain.getPromotionCode() + "==", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionReDomain));
                    if (null == pmPromotionInDomain) {
                        this.logger.error(CODE + "queryPromotionPageForC.pmPromotionInDomain", pmPromotionReDomain.getPromotionCode());
                        continue;
                    }
                    HtmlJsonReBean htmlJsonReBean = this.pmPromotionService.checkBasePm(pmPromotionInDomain, pmCheckBean);
                    boolean flag = false;
                    if (null != htmlJsonReBean && htmlJsonReBean.isSuccess() && null != htmlJsonReBean.getDataObj()) {
                        // Boolean.valueOf yields true only for the text true, ignoring case. Any
                        // other dataObj, a failed bean or a null bean leaves flag false.
                        flag = Boolean.valueOf(htmlJsonReBean.getDataObj().toString());
                    }
                    logger.error("queryPromotionPageForC.flag", JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));

                    if (!flag) {
                        this.logger.error(CODE + "queryPromotionPageForC.flag",
                                JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomain) + "" + JsonUtil.buildNonDefaultBinder().toJson(pmCheckBean));
                        continue;
                    }

                    // The promotion is added before its SKU list is built. setRsSkuReDomainList
                    // later sets the list on this same object, so the returned entry carries it.
                    pmPromotionReDomains.add(pmPromotionReDomain);

                    List<RsSkuReDomain> rsSkuReDomainList = new ArrayList<>();
                    List<PmPromotionRangelistDomain> pmPromotionRangeList = pmPromotionReDomain.getPmPromotionRangeList();
                    if (ListUtil.isNotEmpty(pmPromotionRangeList)) {
                        // This map is reused across range entries: tenant and channel stay fixed
                        // while skuNo is overwritten for each entry before querySkuOnePage runs.
                        Map<String, Object> map = new HashMap<>();
                        map.put("tenantCode", pmPromotionReDomain.getTenantCode());
                        map.put("channelCode", channelCode);
                        // 0024 不按上下架状态过滤
                        if(!"0024".equals(param.get("pbCode"))) {
                            map.put("dataOpbillstate", 1);
                        }
                        for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionRangeList) {
                            // The goods lookup starts from the request's paging parameters and
                            // adds the range SKU with a fixed goods class and goods type. The
                            // goods record only supplies member prices; the SKU row returned
                            // further below is what gets listed.
                            Map<String, Object> GoodsMap = this.getPageQueryMapParams(request);
                            GoodsMap.put("skuNo", pmPromotionRangelistDomain.getRangeCode());
                            GoodsMap.put("goodsClass", "B2B-STORE");
                            GoodsMap.put("channelCode", channelCode);
                            GoodsMap.put("goodsType", "00");
                            // When no goods record is found, the range entry is skipped entirely,
                            // so its SKU is not listed even if querySkuOnePage would have found
                            // it.
                            RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(GoodsMap);
                            if (null == rsResourceGoodsReDomain) {
                                this.logger.error(CODE + ".queryPromotionPageForC.未找到该商品", JsonUtil.buildNormalBinder().toJson(map));
                                continue;
                            }
                            // The priced goods record replaces the looked-up one. Channel and
                            // tenant here are taken from the goods record itself rather than from
                            // channelCode.
                            rsResourceGoodsReDomain = this.rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession,
                                    rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());

                            map.put("skuNo", pmPromotionRangelistDomain.getRangeCode());
                            this.logger.error("queryPromotionPageForC.map========map", map.toString() + "==========pmPromotionRangelistDomain=========" + JsonUtil.buildNonDefaultBinder().toJson(pmPromotionRangelistDomain));
                            SupQueryResult<RsSkuReDomain> skuOnePage = rsSkuService.querySkuOnePage(map);
                            // Reset for each range entry, so a SKU found for an earlier entry is
                            // never reused when the current query returns nothing. Only the first
                            // row of the page is used.
                            rsSkuDomain = null;
                            if (skuOnePage != null && ListUtil.isNotEmpty(skuOnePage.getList())) {
                                rsSkuDomain = skuOnePage.getList().get(0);
                            }
                            if (null != rsSkuDomain) {
                                // 价格取sku的会员价
                                if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
                                    // The first goods SKU with the same SKU number supplies
                                    // pricesetNprice. When none matches, the SKU keeps the price
                                    // from its own query.
                                    for (RsSkuDomain rsSkuDomainStr : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                                        if (StringUtils.isNotBlank(pmPromotionRangelistDomain.getRangeCode()) && pmPromotionRangelistDomain.getRangeCode().equals(rsSkuDomainStr.getSkuNo())) {
                                            this.logger.error(CODE + ".queryPromotionPageForC.sku", JsonUtil.buildNormalBinder().toJson(rsSkuDomain));
                                            rsSkuDomain.setPricesetNprice(rsSkuDomainStr.getPricesetNprice());
                                            break;
                                        }
                                    }
                                }
                                // For 0024 and 0022 promotions the range values overwrite the
                                // SKU's quantity fields and its price. Example: discountAmount
                                // 30.7 becomes 30 in goodsNum, goodsWeight, goodsAhnum and
                                // goodsSupplyweight; a member price of 25 moves to
                                // pricesetMakeprice; discountAmount1 19.9 becomes pricesetNprice.
                                // A discountAmount whose integer part is 0 also sets saleChannel
                                // to "9".
                                if ("0024".equals(pmPromotionReDomain.getPbCode()) || "0022".equals(pmPromotionReDomain.getPbCode())) {

                                    rsSkuDomain.setGoodsNum(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
                                    if (pmPromotionRangelistDomain.getDiscountAmount().intValue() == 0) {
                                        rsSkuDomain.setSaleChannel("9");
                                    }
                                    rsSkuDomain.setGoodsWeight(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
                                    rsSkuDomain.setGoodsAhnum(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
                                    rsSkuDomain.setGoodsSupplyweight(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
                                    // Must run before pricesetNprice is overwritten a few lines
                                    // below; otherwise the member price would be lost instead of
                                    // kept as the make price.
                                    rsSkuDomain.setPricesetMakeprice(rsSkuDomain.getPricesetNprice());
                                    // goodsTopnum is set only when couponOnceAnums is present;
                                    // otherwise the value from the SKU query stays.
                                    if (null != pmPromotionRangelistDomain.getCouponOnceAnums()) {
                                        rsSkuDomain.setGoodsTopnum(new BigDecimal(pmPromotionRangelistDomain.getCouponOnceAnums().intValue()));
                                    }
                                    rsSkuDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                                }
                                // Only SKUs found by querySkuOnePage are added, so a range entry
                                // with no SKU row adds nothing to the list.
                                rsSkuReDomainList.add(rsSkuDomain);
                            }
                        }
                    } else {
                        // A promotion without a range list instead shows the first page of up to
                        // ten SKUs from queryNewSkuOnePage for the tenant and channel. This branch
                        // always filters by dataOpbillstate 1, 0024 included.
                        Map<String, Object> map = new HashMap<>();
                        map.put("tenantCode", pmPromotionReDomain.getTenantCode());
                        map.put("channelCode", channelCode);
                        map.put("dataOpbillstate", 1);
                        map.put("rows", 10);
                        map.put("page", 1);
                        map.put("endRow", 0);
                        map.put("startRow", 10);
                        SupQueryResult<RsSkuReDomain> skuOnePage = rsSkuService.queryNewSkuOnePage(map);
                        // Each SKU's pricesetNprice is replaced by the member price of the
                        // matching goods SKU. SKUs whose goods record is not found are skipped by
                        // this loop only.
                        for (RsSkuReDomain rsSkuReDomain : skuOnePage.getList()) {
                            // 价格取sku的会员价
                            Map<String, Object> GoodsMap = this.getPageQueryMapParams(request);
                            GoodsMap.put("skuNo", rsSkuReDomain.getSkuNo());
                            GoodsMap.put("goodsClass", "B2B-STORE");
                            GoodsMap.put("channelCode", channelCode);
                            GoodsMap.put("goodsType", "00");
                            RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(GoodsMap);
                            if (null == rsResourceGoodsReDomain) {
                                this.logger.error(CODE + ".queryPromotionPageForC.未找到该商品", JsonUtil.buildNormalBinder().toJson(map));
                                continue;
                            }
                            rsResourceGoodsReDomain = this.rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession,
                                    rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());

                            if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
                                for (RsSkuDomain rsSkuDomainStr : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                                    if (StringUtils.isNotBlank(rsSkuReDomain.getSkuNo()) && rsSkuReDomain.getSkuNo().equals(rsSkuDomainStr.getSkuNo())) {
                                        this.logger.error(CODE + ".queryPromotionPageForC.sku111", JsonUtil.buildNormalBinder().toJson(rsSkuDomainStr));
                                        rsSkuReDomain.setPricesetNprice(rsSkuDomainStr.getPricesetNprice());
                                        break;
                                    }
                                }
                            }
                        }
                        // The whole page is added, including SKUs the pricing loop skipped, so
                        // those appear with their unpriced values.
                        if (ListUtil.isNotEmpty(skuOnePage.getList())) {
                            rsSkuReDomainList.addAll(skuOnePage.getList());
                        }
                    }
                    pmPromotionReDomain.setRsSkuReDomainList(rsSkuReDomainList);
                }
            }
            // Only list and rows are replaced with the promotions that were kept. The other paging
            // fields stay as the inherited query returned them.
            pmPromotionReDomainSupQueryResult.setList(pmPromotionReDomains);
            pmPromotionReDomainSupQueryResult.setRows(pmPromotionReDomains);
        }
        return pmPromotionReDomainSupQueryResult;
    }

    /**
     * 获取未开始的预售活动
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryPromotionNotStartedPage.json", name = "未开始的预售活动")
    @ResponseBody
    public SupQueryResult<PmPromotionReDomain> queryPromotionNotStartedPage(HttpServletRequest request) {
        // Handles parameters as queryPromotionPageForC does, with two differences: pbCode 0024
        // gets no ordering fields, and there is no direct-store exclusion.
        Map<String, Object> param = assemMapParam(request);
        if ("0024".equals(param.get("pbCode"))) {
            param.put("couponOnceCnums", "1");
            param.put("activationMode", "1");
        }
        PmCheckBean pmCheckBean = new PmCheckBean();
        pmCheckBean.setChannelCode(getPmChannel(request));
        pmCheckBean.setProappCode(getProappCode(request));
        UserSession userSession = getUserSession(request);
        if (null != userSession) {
            UserBean userBean = new UserBean();
            userBean.setMemberCode(userSession.getUserPcode());
            userBean.setMemberName(userSession.getMerberCompname());
            userBean.setProappCode(userSession.getProappCode());
            userBean.setTenantCode(userSession.getTenantCode());
            userBean.setUserCode(userSession.getUserCode());
            userBean.setUserName(userSession.getUserName());
            String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
            Map<String, Object> userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);
            userBean.setUserMap(userMap);
            pmCheckBean.setUserBean(userBean);
        }

        List<PmPromotionReDomain> pmPromotionReDomains = new ArrayList<>();
        pmCheckBean.setTenantCode(getTenantCode(request));

        // Unlike queryPromotionPageForC, every promotion type is filtered here. The check uses a
        // PmPromotionInDomain built from the page row and its target list instead of the cached
        // copy.
        SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult = this.queryPromotionPageForC(param, null, null, null, 0, null, null);
        // Shared query map: promotionCode and tenantCode are overwritten for each promotion before
        // its target list is queried.
        Map<String, Object> map = new HashMap<>();
        // 按营销对象校验过滤
        if (ListUtil.isNotEmpty(pmPromotionReDomainSupQueryResult.getList())) {
            for (PmPromotionReDomain pmPromotionReDomain : pmPromotionReDomainSupQueryResult.getList()) {
                PmPromotionInDomain pmPromotionInDomain = new PmPromotionInDomain();
                pmPromotionInDomain.setTargetType(pmPromotionReDomain.getTargetType());
                pmPromotionInDomain.setSendtype(pmPromotionReDomain.getSendtype());
                pmPromotionInDomain.setPromotionCode(pmPromotionReDomain.getPromotionCode());
                pmPromotionInDomain.setTenantCode(pmPromotionReDomain.getTenantCode());
                // getTargetType is unboxed to int. A promotion whose target type equals
                // TARGET_TYPE_ALL is kept without any check. Any other promotion is kept only when
                // it has at least one target row and checkBasePm returns true, so an empty target
                // list drops it.
                int targetType = pmPromotionInDomain.getTargetType();
                if (targetType != PromotionConstants.TARGET_TYPE_ALL) {
                    map.put("promotionCode", pmPromotionInDomain.getPromotionCode());
                    map.put("tenantCode", pmPromotionInDomain.getTenantCode());
                    SupQueryResult<PmPromotionTargetlistReDomain> qtargetList = pmPromotionTargetlistService.queryPromotionTargetlistPage(map);
                    if (null != qtargetList && ListUtil.isNotEmpty(qtargetList.getList())) {
                        String targetStr = "|";
                        Map<String, String> rmap = new HashMap<>();
                        String key = "";
                        for (PmPromotionTargetlistReDomain pmPromotionTargetlist : qtargetList.getList()) {
                            // Target rows are grouped by comparison term, with a blank term
                            // counted as =. Each group's codes are joined with bars under the key
                            // 0- plus the term. Example: rows A and B with a blank term and C with
                            // term != give {"0-=":"|A|B|","0-!=":"|C|"}, which is serialised into
                            // targetCode.
                            if (StringUtils.isBlank(pmPromotionTargetlist.getPprlTerm())) {
                                pmPromotionTargetlist.setPprlTerm("=");
                            }
                            key = "0-" + pmPromotionTargetlist.getPprlTerm();
                            targetStr = rmap.get(key);
                            if (StringUtils.isBlank(targetStr)) {
                                targetStr = "|";
                            }
                            targetStr = targetStr + pmPromotionTargetlist.getTargetCode() + "|";
                            rmap.put(key, targetStr);
                        }
                        pmPromotionInDomain.setTargetCode(JsonUtil.buildNormalBinder().toJson(rmap));
                        HtmlJsonReBean htmlJsonReBean = this.pmPromotionService.checkBasePm(pmPromotionInDomain, pmCheckBean);
                        boolean flag = false;
                        if (null != htmlJsonReBean && htmlJsonReBean.isSuccess() && null != htmlJsonReBean.getDataObj()) {
                            flag = Boolean.valueOf(htmlJsonReBean.getDataObj().toString());
                        }
                        this.logger.error(CODE + ".queryPromotionNotStartedPage.flag", JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
                        if (!flag) {
                            this.logger.error(CODE + ".queryPromotionNotStartedPage.flag",
                                    JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomain) + ""
                                            + JsonUtil.buildNonDefaultBinder().toJson(pmCheckBean));
                            continue;
                        }
                        pmPromotionReDomains.add(pmPromotionReDomain);
                    }
                } else {
                    pmPromotionReDomains.add(pmPromotionReDomain);
                }
            }
        }
        // Promotions dropped by the check are removed from list and rows; the other paging fields
        // are left as returned.
        pmPromotionReDomainSupQueryResult.setList(pmPromotionReDomains);
        pmPromotionReDomainSupQueryResult.setRows(pmPromotionReDomains);
        return pmPromotionReDomainSupQueryResult;
    }

    /**
     * Looks up the member's DisChannel in the DisChannel-memberCode cache map under
     * memberCode-channelSort-tenantCode, for example M1-S-T1. Any blank argument returns null
     * without a lookup. queryPromotionPageForC passes the merchant code as memberCode, while
     * queryPromotionPageForMarketingFind passes the manage member.
     */
    protected DisChannel getChannelMemberCode(String memberCode, String channelSort, String tenantCode) {
        if (StringUtils.isBlank(memberCode) || StringUtils.isBlank(tenantCode) || StringUtils.isBlank(channelSort)) {
            return null;
        }
        return SupDisUtil.getMapJson("DisChannel-memberCode", memberCode + "-" + channelSort + "-" + tenantCode, DisChannel.class);
    }

    /**
     * 各类code匹配
     * 
     * @param tenantCode
     * @param flagSettingType
     * @param flagSettingCode
     * @return
     */
    public static String getChannelSort(String tenantCode, String flagSettingType, String flagSettingCode) {
        // Reads one flag setting from the DdFalgSetting-key cache map, using the field
        // tenant-type-code. The callers pass channelSort as both type and code, so tenant T1 reads
        // T1-channelSort-channelSort. A blank argument returns null, and callers treat that as no
        // channel sort configured.
        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
            return null;
        }
        String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
        return SupDisUtil.getMap("DdFalgSetting-key", field);
    }

    /**
     * Target-list queries used by queryPromotionNotStartedPage; the field is declared here, after
     * the methods, but injected like the others.
     */
    @Autowired
    private PmPromotionTargetlistService pmPromotionTargetlistService;

    @RequestMapping(value = "queryPromotionPageForMarketingFind.json", name = "营销分页列表")
    @ResponseBody
    public SupQueryResult<Map<String, Object>> queryPromotionPageForMarketingFind(HttpServletRequest request,
            @RequestParam Map<String, Object> map) {
        // Start time used by the elapsed-time log lines below.
        Long startTime = System.currentTimeMillis();
        Map<String, Object> param = assemMapParam(request);
        if ("0024".equals(param.get("pbCode"))) {
            param.put("couponOnceCnums", "1");
            param.put("activationMode", "1");
            param.put("order", true);
            param.put("orderStr", "DEPART_SHORTNAME ASC");
        }

        List<String> skuNoList = new ArrayList<>();
        String channelCode = null;
        PmCheckBean pmCheckBean = new PmCheckBean();
        pmCheckBean.setChannelCode(getPmChannel(request));
        pmCheckBean.setProappCode(getProappCode(request));
        UserSession userSession = getUserSession(request);
        // A null session skips the user lookup, so a missing session and an unknown user both end
        // in the same empty result.
        UmUserinfoReDomainBean userinfoByCode = null == userSession ? null : userService.getUserinfoByCode(userSession.getUserPcode(),
                userSession.getTenantCode());

        if (null == userinfoByCode) {
            this.logger.debug(CODE + "umUserinfoReDomainBeans", null == userSession ? null : userSession.getUserPcode());
            return new SupQueryResult<>();
        }
        this.logger.debug(CODE + "queryPromotionPageForMarketingFind.userSession",
                "user:" + JsonUtil.buildNormalBinder().toJson(userSession) + "param:" + JsonUtil.buildNonDefaultBinder().toJson(param));
        if (null != userSession) {
            UserBean userBean = new UserBean();
            userBean.setMemberCode(userSession.getUserPcode());
            userBean.setMemberName(userSession.getMerberCompname());
            userBean.setProappCode(userSession.getProappCode());
            userBean.setTenantCode(userSession.getTenantCode());
            userBean.setUserCode(userSession.getUserCode());
            userBean.setUserName(userSession.getUserName());
            String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
            Map<String, Object> userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);
            // userinfoCode is added to userMap as the session's user pcode, alongside the
            // serialised session fields.
            userMap.put("userinfoCode", userSession.getUserPcode());
            userBean.setUserMap(userMap);
            pmCheckBean.setUserBean(userBean);
        }
        // Road and area codes from the user info overwrite the session's own values on this
        // session object.
        userSession.setRoadCode(userinfoByCode.getRoadCode());
        userSession.setAreaCode(userinfoByCode.getAreaCode());

        // Direct-store sessions, with quality type 直营店, are excluded here, after the user lookup.
        if (StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())) {
            this.logger.debug("直营店不参加营销", userSession.getUserPcode());
            return new SupQueryResult<>();
        }

        // Tenant and user code for the check come from the session here, whereas
        // queryPromotionPageForC takes the tenant from the request.
        pmCheckBean.setTenantCode(userSession.getTenantCode());

        Map<String, PmPromotionRangelistDomain> rangeMap = new HashMap<>();
        pmCheckBean.setUserinfoCode(userSession.getUserPcode());
        // Returns the cached promotions that passed checkBasePm for this user, each with its range
        // list loaded. An empty list ends the call with an empty page.
        List<PmPromotionInDomain> pmPromotionInDomainList = getPmPromotionReDomain(param, pmCheckBean);
        if (ListUtil.isEmpty(pmPromotionInDomainList)) {
            this.logger.error(CODE + ".pmPromotionInDomain.pmPromotionInDomain", param);
            return new SupQueryResult<>();
        }

        this.logger.debug(Thread.currentThread().toString(),
                CODE + ".queryPromotionPageForMarketingFind 参数耗时：#" + (System.currentTimeMillis() - startTime) + "#");

        // 收集营销范围内的 sku，特价(0022)同时记录范围明细
        if ("0022".equals(param.get("pbCode")) || "0024".equals(param.get("pbCode"))
                || "0002".equals(param.get("pbCode")) || "0006".equals(param.get("pbCode"))
                || "0001".equals(param.get("pbCode"))) {
            // Only pbCodes 0022, 0024, 0002, 0006 and 0001 collect range SKUs. For any other
            // pbCode, skuNoList stays empty and the method returns an empty page below. A
            // configured channelSort without a matching DisChannel returns an empty page here, not
            // an unfiltered one as in queryPromotionPageForC.
            DisChannel disChannel = null;
            String channelSort = getChannelSort(getTenantCode(request), "channelSort", "channelSort");
            if (StringUtils.isNotBlank(channelSort)) {
                disChannel = this.getChannelMemberCode(getManageMember(request),
                        channelSort, getTenantCode(request));
                if (null == disChannel) {
                    this.logger.debug(CODE + ".queryPromotionPageForMarketingFind.disChannel", "isnull");
                    return new SupQueryResult<>();
                }
            }
            channelCode = null != disChannel ? disChannel.getChannelCode() : "";

            if (ListUtil.isNotEmpty(pmPromotionInDomainList)) {
                for (PmPromotionInDomain pmPromotionInDomain : pmPromotionInDomainList) {
                    // Range codes from every eligible promotion are appended, so a SKU covered by
                    // two promotions appears twice in skuNoList. rangeMap holds only 0022 ranges;
                    // when two 0022 promotions cover the same SKU, the one read later replaces the
                    // earlier entry.
                    List<PmPromotionRangelistDomain> pmPromotionRangeList = pmPromotionInDomain.getPmPromotionRangelistDomainNew();
                    if (ListUtil.isNotEmpty(pmPromotionRangeList)) {
                        for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionRangeList) {
                            skuNoList.add(pmPromotionRangelistDomain.getRangeCode());
                            if ("0022".equals(pmPromotionInDomain.getPbCode())) {
                                rangeMap.put(pmPromotionRangelistDomain.getRangeCode(),
                                        pmPromotionRangelistDomain);
                            }
                        }
                    }
                }
            }
        }

        if (ListUtil.isEmpty(skuNoList)) {
            return new SupQueryResult<>();
        }

        logger.info(Thread.currentThread().toString(),
                "queryPromotionPageForMarketingFind 查询耗时：#" + (System.currentTimeMillis() - startTime) + "#");

        // Reached only after the SKU-collecting block ran, so MarketingFind receives the channel
        // code set there, or the empty string.
        return MarketingFind(request, map, skuNoList, channelCode, userinfoByCode, rangeMap);
    }

    /**
     * es查询
     * 
     * @return
     */
    public SupQueryResult<Map<String, Object>> MarketingFind(HttpServletRequest request, Map<String, Object> map,
            List<String> skuNoList, String channelCode, UmUserinfoReDomainBean umUserinfoReDomainBean,
            Map<String, PmPromotionRangelistDomain> rangeMap) {
        // Builds a SearchDomain with bizType sku from the raw request map and the promotion SKU
        // list, runs one search and enriches the hits. Every filter is added to accurateQueryList;
        // filters written as !=a,b become must_not clauses on the listed values.
        Long startTime = System.currentTimeMillis();
        boolean findFlag = true;
        String searchParam = (String) map.get("searchParam");

        // The user's road and area codes are applied to the session fetched here before that
        // session is handed to makeWhWarehouse.
        UserSession userSession = getUserSession(request);
        if (umUserinfoReDomainBean != null) {
            userSession.setRoadCode(umUserinfoReDomainBean.getRoadCode());
            userSession.setAreaCode(umUserinfoReDomainBean.getAreaCode());
        }

        String sortField = (String) map.get("sortField");
        String order = (String) map.get("order");

        // searchParam is URL-decoded as UTF-8. If decoding throws, the error is logged and the raw
        // text is used.
        if (StringUtils.isNotBlank(searchParam)) {
            try {
                searchParam = URLDecoder.decode(searchParam, "UTF-8");
            } catch (Exception e) {
                logger.error(CODE + ".MarketingFind.searchParam", e);
            }
        }

        List<AccurateQueryDomain> accurateQueryList = new ArrayList<>();
        // Only the first page is requested, sized to the SKU list and capped at 1000: 37 promotion
        // SKUs give rows 37, and 1500 give rows 1000. Duplicate SKU numbers count toward this
        // size.
        int page = 1;
        int rows = 0;
        if (skuNoList.size() < 1000) {
            rows = skuNoList.size();
        } else {
            rows = 1000;
        }

        String classtreeCodeStr = (String) map.get("classtreeCode");
        // classtreeCode is a comma list. A value such as !=A,B is cut after its first = to A,B and
        // marked must_not; without != the values form a positive match on classtreeCode.keyword.
        if (StringUtils.isNotBlank(classtreeCodeStr)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            if (classtreeCodeStr.contains("!=")) {
                findFlag = false;
                classtreeCodeStr = classtreeCodeStr.substring(classtreeCodeStr.indexOf("=") + 1);
                accurateQueryDomain.setAccurateFieType("must_not");
            }
            accurateQueryDomain.setAccurateField("classtreeCode.keyword");
            List<String> classtreeCodeList = Arrays.asList(classtreeCodeStr.split(","));
            accurateQueryDomain.setAccurateFieldValues(classtreeCodeList);
            accurateQueryList.add(accurateQueryDomain);
        }

        if (StringUtils.isNotBlank(channelCode)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("channelCode.keyword");
            accurateQueryDomain.setAccurateFieldValue(channelCode);
            accurateQueryList.add(accurateQueryDomain);
        }

        SupQueryResult<Map<String, Object>> queryResult = new SupQueryResult<>();

        String skuNo = (String) map.get("skuNo");
        // A skuNo parameter accepts the same != form. It is added as its own clause on
        // skuNo.keyword, next to the promotion SKU clause below, and the two are not merged.
        if (StringUtils.isNotBlank(skuNo)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            if (skuNo.contains("!=")) {
                findFlag = false;
                skuNo = skuNo.substring(skuNo.indexOf("=") + 1);
                accurateQueryDomain.setAccurateFieType("must_not");
            }
            String[] gtyps = skuNo.split(",");
            List<String> gtypslist = Arrays.asList(gtyps);
            accurateQueryDomain.setAccurateField("skuNo.keyword");
            accurateQueryDomain.setAccurateFieldValues(gtypslist);
            accurateQueryList.add(accurateQueryDomain);
        }

        // Restricts skuNo.keyword to the promotion range codes collected by the caller.
        if (ListUtil.isNotEmpty(skuNoList)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("skuNo.keyword");
            accurateQueryDomain.setAccurateFieldValues(skuNoList);
            accurateQueryList.add(accurateQueryDomain);
        }

        String goodsPro = (String) map.get("goodsPro");
        if (StringUtils.isNotBlank(goodsPro)) {
            String[] gtyps = goodsPro.split(",");
            List<String> gtypslist = Arrays.asList(gtyps);
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("goodsPro.keyword");
            accurateQueryDomain.setAccurateFieldValues(gtypslist);
            accurateQueryList.add(accurateQueryDomain);
        }

        // goodsProperty1 to goodsProperty3 accept the same != form, but unlike classtreeCode,
        // skuNo and the brand filters, they leave findFlag as it is.
        String goodsProperty1Str = (String) map.get("goodsProperty1");
        if (StringUtils.isNotBlank(goodsProperty1Str)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            if (goodsProperty1Str.contains("!=")) {
                goodsProperty1Str = goodsProperty1Str.substring(goodsProperty1Str.indexOf("=") + 1);
                accurateQueryDomain.setAccurateFieType("must_not");
            }
            accurateQueryDomain.setAccurateField("goodsProperty1.keyword");
            List<String> goodsProperty1List = Arrays.asList(goodsProperty1Str.split(","));
            accurateQueryDomain.setAccurateFieldValues(goodsProperty1List);
            accurateQueryList.add(accurateQueryDomain);
        }

        String goodsProperty2Str = (String) map.get("goodsProperty2");
        if (StringUtils.isNotBlank(goodsProperty2Str)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            if (goodsProperty2Str.contains("!=")) {
                goodsProperty2Str = goodsProperty2Str.substring(goodsProperty2Str.indexOf("=") + 1);
                accurateQueryDomain.setAccurateFieType("must_not");
            }
            accurateQueryDomain.setAccurateField("goodsProperty2.keyword");
            List<String> goodsProperty2List = Arrays.asList(goodsProperty2Str.split(","));
            accurateQueryDomain.setAccurateFieldValues(goodsProperty2List);
            accurateQueryList.add(accurateQueryDomain);
        }

        String goodsProperty3Str = (String) map.get("goodsProperty3");
        if (StringUtils.isNotBlank(goodsProperty3Str)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            if (goodsProperty3Str.contains("!=")) {
                goodsProperty3Str = goodsProperty3Str.substring(goodsProperty3Str.indexOf("=") + 1);
                accurateQueryDomain.setAccurateFieType("must_not");
            }
            accurateQueryDomain.setAccurateField("goodsProperty3.keyword");
            List<String> goodsProperty3List = Arrays.asList(goodsProperty3Str.split(","));
            accurateQueryDomain.setAccurateFieldValues(goodsProperty3List);
            accurateQueryList.add(accurateQueryDomain);
        }

        // goodsSpec2, goodsSpec4, goodsSpec5 and goodsWhCodeStr are single-value matches: the
        // whole string, commas included, is one value.
        String goodsSpec2 = (String) map.get("goodsSpec2");
        if (StringUtils.isNotBlank(goodsSpec2)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("goodsSpec2.keyword");
            accurateQueryDomain.setAccurateFieldValue(goodsSpec2);
            accurateQueryList.add(accurateQueryDomain);
        }

        String goodsSpec4 = (String) map.get("goodsSpec4");
        if (StringUtils.isNotBlank(goodsSpec4)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("goodsSpec4.keyword");
            accurateQueryDomain.setAccurateFieldValue(goodsSpec4);
            accurateQueryList.add(accurateQueryDomain);
        }
        String goodsSpec5 = (String) map.get("goodsSpec5");
        if (StringUtils.isNotBlank(goodsSpec5)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("goodsSpec5.keyword");
            accurateQueryDomain.setAccurateFieldValue(goodsSpec5);
            accurateQueryList.add(accurateQueryDomain);
        }

        String brandCodeStr = (String) map.get("brandCode");
        if (StringUtils.isNotBlank(brandCodeStr)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            if (brandCodeStr.contains("!=")) {
                findFlag = false;
                brandCodeStr = brandCodeStr.substring(brandCodeStr.indexOf("=") + 1);
                accurateQueryDomain.setAccurateFieType("must_not");
            }
            accurateQueryDomain.setAccurateField("brandCode.keyword");
            List<String> brandCodeList = Arrays.asList(brandCodeStr.split(","));
            accurateQueryDomain.setAccurateFieldValues(brandCodeList);
            accurateQueryList.add(accurateQueryDomain);
        }

        String brandNameStr = (String) map.get("brandName");
        if (StringUtils.isNotBlank(brandNameStr)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            if (brandNameStr.contains("!=")) {
                findFlag = false;
                brandNameStr = brandNameStr.substring(brandNameStr.indexOf("=") + 1);
                accurateQueryDomain.setAccurateFieType("must_not");
            }
            accurateQueryDomain.setAccurateField("brandName.keyword");
            List<String> brandCodeList = Arrays.asList(brandNameStr.split(","));
            accurateQueryDomain.setAccurateFieldValues(brandCodeList);
            accurateQueryList.add(accurateQueryDomain);
        }

        String goodsWhCodeStr = (String) map.get("goodsWhCodeStr");
        if (StringUtils.isNotBlank(goodsWhCodeStr)) {
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("goodsWhCodeStr.keyword");
            accurateQueryDomain.setAccurateFieldValue(goodsWhCodeStr);
            accurateQueryList.add(accurateQueryDomain);
        }

        // goodsShopCodeStr is split on commas into several values, unlike goodsWhCodeStr above.
        String goodsShopCodeStr = (String) map.get("goodsShopCodeStr");
        if (StringUtils.isNotBlank(goodsShopCodeStr)) {
            String[] shopCodes = goodsShopCodeStr.split(",");
            List<String> shopCodeList = Arrays.asList(shopCodes);
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("goodsShopCodeStr.keyword");
            accurateQueryDomain.setAccurateFieldValues(shopCodeList);
            accurateQueryList.add(accurateQueryDomain);
        }

        SearchDomain searchDomain = new SearchDomain();

        // The bool map offers the search text to several name and code fields. It is attached only
        // when searchParamType is blank; see the searchParamType check below.
        Map<String, Object> smap = new HashMap<>();
        if (StringUtils.isNotBlank(searchParam)) {
            smap.put("skuName", searchParam);
            smap.put("goodsName", searchParam);
            smap.put("brandName", searchParam);
            smap.put("goodsShopNameStr", searchParam);
            smap.put("goodsProperty", searchParam);
            smap.put("skuNo", searchParam);
            smap.put("skuBarcode", searchParam);
        }

        String goodsType = null;
        if (StringUtils.isNotBlank(goodsType)) {
            String[] gtyps = goodsType.split(",");
            List<String> gtypslist = Arrays.asList(gtyps);
            AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
            accurateQueryDomain.setAccurateField("goodsType.keyword");
            accurateQueryDomain.setAccurateFieldValues(gtypslist);
            accurateQueryList.add(accurateQueryDomain);
        }

        // specCodes holds a JSON array of objects, and each key/value pair becomes an exact match
        // on key.keyword. For example, [{"color":"red","size":"L"}] yields clauses on
        // color.keyword and size.keyword.
        if (map.get("specCodes") != null) {
            String parmStr = map.get("specCodes").toString();
            List<Map<String, String>> list = JsonUtil.buildNormalBinder().getJsonToObject(parmStr, List.class);
            for (Map<String, String> m : list) {
                for (String key : m.keySet()) {
                    AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
                    accurateQueryDomain.setAccurateField(key + ".keyword");
                    accurateQueryDomain.setAccurateFieldValue(m.get(key));
                    accurateQueryList.add(accurateQueryDomain);
                }
            }
        }

        // A non-blank searchParamType replaces the bool map with an exact goodsName.keyword match
        // on the search text. With no search text, this branch adds nothing.
        if (StringUtils.isNotBlank((String) map.get("searchParamType"))) {
            if (StringUtils.isNotBlank(searchParam)) {
                AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
                accurateQueryDomain.setAccurateField("goodsName.keyword");
                accurateQueryDomain.setAccurateFieldValue(searchParam);
                accurateQueryList.add(accurateQueryDomain);
            }
        } else {
            searchDomain.setBoolMap(smap);
        }

        searchDomain.setBizType("sku");
        searchDomain.setTenantCode(getTenantCode(request));
        Map<String, Object> pageMap = new HashMap<>();
        pageMap.put("page", page);
        pageMap.put("rows", rows);
        searchDomain.setPageMap(pageMap);
        searchDomain.setAccurateQueryList(accurateQueryList);

        // minPrice and maxPrice are parsed with Double.valueOf. cancelMinprice equal to the text
        // true clears the minimum set just above, so it wins over minPrice.
        if (null != map.get("minPrice") && StringUtils.isNotBlank((String) map.get("minPrice"))) {
            searchDomain.setMinPrice(Double.valueOf((String) map.get("minPrice")));
        }
        if (map.containsKey("cancelMinprice") && String.valueOf(map.get("cancelMinprice")).equals("true")) {
            this.logger.debug(CODE + ".MarketingFind.cancelMinprice.true");
            searchDomain.setMinPrice(null);
        }
        if (null != map.get("maxPrice") && StringUtils.isNotBlank((String) map.get("maxPrice"))) {
            searchDomain.setMaxPrice(Double.valueOf((String) map.get("maxPrice")));
        }

        // Sorting is added only when sortField is given. skuHdate is mapped to skuHdate.keyword,
        // other fields pass unchanged, and a blank order becomes desc.
        if (StringUtils.isNotBlank(sortField)) {
            SortDomain sortDomain = new SortDomain();
            if ("skuHdate".equals(sortField)) {
                sortField = sortField.contains(".keyword") ? sortField : sortField + ".keyword";
            }
            sortDomain.setSortField(sortField);
            if (StringUtils.isBlank(order)) {
                order = "desc";
            }
            sortDomain.setOrder(order);
            searchDomain.setSortDomain(sortDomain);
        }
        if (map.containsKey("queryType") && StringUtils.isNotBlank(String.valueOf(map.get("queryType")))) {
            searchDomain.setQueryType(String.valueOf(map.get("queryType")));
        }

        ReturnBean returnBean = searchengineService.find(searchDomain);

        logger.info(Thread.currentThread().toString(),
                "MarketingFind1 查询耗时：#" + (System.currentTimeMillis() - startTime) + "#");

        // A null search result gives an empty result with no paging data.
        if (null == returnBean) {
            return queryResult;
        }

        Long stockStartTime = System.currentTimeMillis();

        List<Map<String, Object>> listmap = returnBean.getSourcelist();
        // Hits are enriched in chunks of 50 by makeWhWarehouse. With rows capped at 1000, a page
        // of up to 1000 hits forms at most 20 chunks; for example, 120 hits form chunks of 50, 50
        // and 20.
        List<List<Map<String, Object>>> temps = split(listmap, 50);
        List<Map<String, Object>> allList = new ArrayList<>();

        this.logger.debug(Thread.currentThread().toString(),
                "MarketingFindfind999999库存耗时：#" + (System.currentTimeMillis() - stockStartTime) + "#");

        int threadNum = temps.size();

        // Core size equals the chunk count, with up to 150 threads and a queue of 10; tasks beyond
        // that are rejected by AbortPolicy.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(threadNum, 150, 4L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(10), new ThreadPoolExecutor.AbortPolicy());

        CountDownLatch countDownLatch = new CountDownLatch(threadNum);

        for (List<Map<String, Object>> singleList : temps) {
            Callable<List<Map<String, Object>>> callable = new Callable<List<Map<String, Object>>>() {
                @Override
                public List<Map<String, Object>> call() throws Exception {
                    return makeWhWarehouse(singleList, userSession,
                            PromotionPlatCon.this.getTenantCode(request), umUserinfoReDomainBean, rangeMap, channelCode, null, null, null);
                }
            };
            // future.get() blocks before the next chunk is submitted, so the chunks are handled
            // one after another and allList keeps the order of the search hits. A chunk whose task
            // throws is printed and left out of the result.
            Future<List<Map<String, Object>>> future = threadPool.submit(callable);
            try {
                if (ListUtil.isNotEmpty(future.get())) {
                    allList.addAll(future.get());
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The latch counts down after each chunk's result has been read, so once the loop ends
            // the await below returns at once.
            countDownLatch.countDown();
        }
        try {
            // 等待所有的线程执行完毕
            countDownLatch.await();
        } catch (InterruptedException e) {
            this.logger.error(CODE + ".makeMemPrice.MarketingFinde.InterruptedException", e);
        } finally {
            // 关闭线程池
            threadPool.shutdown();
        }

        logger.info(Thread.currentThread().toString(),
                "MarketingFindfind4 库存耗时：#" + (System.currentTimeMillis() - stockStartTime) + "#");

        // The enriched maps replace the raw hits. Total and recordCount still come from the search
        // count, and the page size is rows, not the number of returned maps.
        returnBean.setSourcelist(allList);
        queryResult.setList(returnBean.getSourcelist());
        SupPageTools supPageTools = new SupPageTools();
        supPageTools.setRecordCount(returnBean.getCount());
        supPageTools.setPageSize(rows);
        supPageTools.setPageNo(page);
        queryResult.setPageTools(supPageTools);
        queryResult.setTotal(returnBean.getCount());

        return queryResult;
    }

    /**
     * 查询可用营销
     * 
     * @param param
     * @param pmCheckBean
     * @return
     */
    public List<PmPromotionInDomain> getPmPromotionReDomain(Map<String, Object> param, PmCheckBean pmCheckBean) {
        // Returns the promotions from the shared cache list that pass checkBasePm for the caller,
        // each with its range list attached, or an empty list. The cache key depends on pbCode:
        // 0022 selects type 5, and any other or missing pbCode selects type 0. Tenant T1 with
        // pbCode 0022 therefore reads pm-promotionin-T1-5-all-all-all.
        List<PmPromotionInDomain> allList = new ArrayList<>();
        String promotionInType = "0";
        if ((null != param.get("pbCode")) && StringUtils.equals("0002", String.valueOf(param.get("pbCode")))) {
            promotionInType = "0";
        } else if ((null != param.get("pbCode")) && StringUtils.equals("0022", String.valueOf(param.get("pbCode")))) {
            promotionInType = "5";
        }
        String promotionActcode = null;
        if (null != param.get("promotionActcode")) {
            promotionActcode = (String) param.get("promotionActcode");
        }
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.putAll(param);
        mapStr.put("startRow", 0);
        mapStr.put("rows", 1);
        // This first read is a guard. An empty cached list returns an empty result. An exception
        // while reading or logging the list, including a null list whose size() throws, is logged
        // and also returns an empty result.
        try {
            Map<String, PmPromotionRangelistDomain> commonPmPromotionRangeList = new ConcurrentHashMap<>();
            Map<String, List<PmPromotionRangelistDomain>> notPmPromotionRangeListMap = new ConcurrentHashMap<>();
            String promotionInListKey = pmCheckBean.getTenantCode() + "-" + promotionInType;
            List<PmPromotionInDomain> memPmPromotionInDomainList = DisUtil.getListJson(
                    "pm-promotionin-" + promotionInListKey + "-all-all-all", PmPromotionInDomain.class);

            logger.debug(CODE + ".getPmPromotionReDomain.memPmPromotionInDomainList", JsonUtil.buildNormalBinder().toJson(memPmPromotionInDomainList.size()));
            if (!ListUtil.isNotEmpty(memPmPromotionInDomainList)) {
                return allList;
            }
            if (StringUtils.equals("5", promotionInType)) {
                memPmPromotionInDomainList = memPmPromotionInDomainList.stream().filter(item -> item.getPbCode().equals("0022")).collect(Collectors.toList());
                if (StringUtils.isNotBlank(promotionActcode) && StringUtils.equals("0", promotionActcode)) {
                    memPmPromotionInDomainList = memPmPromotionInDomainList.stream().filter(item -> item.getPromotionActcode().equals("0")).collect(Collectors.toList());
                }
                if (StringUtils.isNotBlank(promotionActcode) && StringUtils.equals("1", promotionActcode)) {
                    memPmPromotionInDomainList = memPmPromotionInDomainList.stream().filter(item -> item.getPromotionActcode().equals("1")).collect(Collectors.toList());
                }
                if (StringUtils.isNotBlank(promotionActcode) && StringUtils.equals("2", promotionActcode)) {
                    memPmPromotionInDomainList = memPmPromotionInDomainList.stream().filter(item -> item.getPromotionActcode().equals("2")).collect(Collectors.toList());
                }
            }
        } catch (Exception e) {
            logger.error(CODE + ".getPmPromotionReDomain.memPmPromotionInDomainList.e", e);
            return allList;
        }
        
        // The list is read from the cache again and filtered; this second copy is the one that is
        // checked and returned.
        String promotionInType1 = "0";
        if ((null != param.get("pbCode")) && StringUtils.equals("0002", String.valueOf(param.get("pbCode")))) {
            promotionInType1 = "0";
        } else if ((null != param.get("pbCode")) && StringUtils.equals("0022", String.valueOf(param.get("pbCode")))) {
            promotionInType1 = "5";
        }
        String promotionActcode1 = null;
        if (null != param.get("promotionActcode")) {
            promotionActcode1 = (String) param.get("promotionActcode");
        }
        Map<String, Object> mapStr1 = new HashMap<>();
        mapStr1.putAll(param);
        mapStr1.put("startRow", 0);
        mapStr1.put("rows", 1);
        Map<String, String> ddListMap = new ConcurrentHashMap<>();
        Map<String, String> notListMap = new ConcurrentHashMap<>();
        String promotionInListKey1 = pmCheckBean.getTenantCode() + "-" + promotionInType1;
        List<PmPromotionInDomain> memPmPromotionInDomainList1 = DisUtil.getListJson(
                "pm-promotionin-" + promotionInListKey1 + "-all-all-all", PmPromotionInDomain.class);

        logger.debug(CODE + ".getPmPromotionReDomain.memPmPromotionInDomainList", JsonUtil.buildNormalBinder().toJson(memPmPromotionInDomainList1.size()));
        if (ListUtil.isNotEmpty(memPmPromotionInDomainList1)) {
            // For type 5 only 0022 promotions are kept, then narrowed by promotionActcode when it
            // is 0, 1 or 2. Any other actcode leaves the 0022 list as it is.
            if (StringUtils.equals("5", promotionInType1)) {
                memPmPromotionInDomainList1 = memPmPromotionInDomainList1.stream().filter(item -> item.getPbCode().equals("0022")).collect(Collectors.toList());
                if (StringUtils.isNotBlank(promotionActcode1) && StringUtils.equals("0", promotionActcode1)) {
                    memPmPromotionInDomainList1 = memPmPromotionInDomainList1.stream().filter(item -> item.getPromotionActcode().equals("0")).collect(Collectors.toList());
                }
                if (StringUtils.isNotBlank(promotionActcode1) && StringUtils.equals("1", promotionActcode1)) {
                    memPmPromotionInDomainList1 = memPmPromotionInDomainList1.stream().filter(item -> item.getPromotionActcode().equals("1")).collect(Collectors.toList());
                }
                if (StringUtils.isNotBlank(promotionActcode1) && StringUtils.equals("2", promotionActcode1)) {
                    memPmPromotionInDomainList1 = memPmPromotionInDomainList1.stream().filter(item -> item.getPromotionActcode().equals("2")).collect(Collectors.toList());
                }
                if ((null != param.get("pbCode")) && StringUtils.equals("0002", String.valueOf(param.get("pbCode"))) && StringUtils.isBlank(promotionActcode1)) {
                    memPmPromotionInDomainList1 = memPmPromotionInDomainList1.stream().filter(item -> item.getPbCode().equals("0002")).collect(Collectors.toList());
                }
            }
            // When pbCode is given and no actcode is, only promotions whose pbCode equals the
            // request's pbCode remain. Example: pbCode 0006 reads the type 0 list and keeps its
            // 0006 entries, while pbCode 0022 with actcode 1 keeps the 0022 entries with actcode
            // 1.
            if ((null != param.get("pbCode")) && StringUtils.isBlank(promotionActcode1)) {
                memPmPromotionInDomainList1 = memPmPromotionInDomainList1.stream().filter(item -> item.getPbCode().equals(param.get("pbCode"))).collect(Collectors.toList());
            }

            if (ListUtil.isEmpty(memPmPromotionInDomainList1)) {
                this.logger.error(CODE + ".getPmPromotionReDomain.memPmPromotionInDomainList333", "isnull");
                return allList;
            }

            // The filtered list is cut into sublists of length 50 through SplitListUtils. Each
            // sublist is checked by pmPromotionReDomainList with the same two batch maps, so a
            // coupon batch judged in one sublist is not checked again in later ones.
            List<List<PmPromotionInDomain>> temps = SplitListUtils.split(memPmPromotionInDomainList1, 50);
            int threadNum = temps.size();

            ThreadPoolExecutor threadPool = new ThreadPoolExecutor(threadNum, 150, 4L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(10), new ThreadPoolExecutor.AbortPolicy());

            CountDownLatch countDownLatch = new CountDownLatch(threadNum);

            for (List<PmPromotionInDomain> singleList : temps) {
                Callable<List<PmPromotionInDomain>> callable = new Callable<List<PmPromotionInDomain>>() {
                    @Override
                    public List<PmPromotionInDomain> call() throws Exception {
                        return pmPromotionReDomainList(singleList, pmCheckBean, ddListMap, notListMap);
                    }
                };
                // As in MarketingFind, each future is read before the next sublist is submitted.
                // Sublists therefore run one at a time, the batch maps fill in list order, and
                // allList keeps cache order; a failing sublist is printed and skipped.
                Future<List<PmPromotionInDomain>> future = threadPool.submit(callable);
                try {
                    if (ListUtil.isNotEmpty(future.get())) {
                        allList.addAll(future.get());
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countDownLatch.countDown();
            }
            try {
                // 等待所有的线程执行完毕
                countDownLatch.await();
            } catch (InterruptedException e) {
                // An interrupt while waiting returns the promotions collected so far.
                this.logger.error(CODE + ".getPmPromotionReDomain.getPmPromotionReDomain.InterruptedException", e);
                return allList;
            } finally {
                // 关闭线程池
                threadPool.shutdown();
            }
            return allList;
        }
        return allList;
    }

    /**
     * List拆分
     * 
     * @param resList
     * @param subListLength
     * @return
     */
    public static List<List<Map<String, Object>>> split(List<Map<String, Object>> resList, int subListLength) {
        // Splits resList into consecutive chunks of subListLength; an empty list, or a length of 0
        // or less, gives an empty result. Example: 120 items with length 50 give pre 2 and last
        // 20, so chunks of 50, 50 and 20. With 50 or fewer items, the input list itself is the
        // single chunk, not a copy.
        if (ListUtil.isEmpty(resList) || subListLength <= 0) {
            return Lists.newArrayList();
        }
        List<List<Map<String, Object>>> ret = new ArrayList<>();
        int size = resList.size();
        if (size <= subListLength) {
            ret.add(resList);
        } else {
            int pre = size / subListLength;
            int last = size % subListLength;
            for (int i = 0; i < pre; i++) {
                List<Map<String, Object>> itemList = new ArrayList<>();
                for (int j = 0; j < subListLength; j++) {
                    itemList.add(resList.get(i * subListLength + j));
                }
                ret.add(itemList);
            }
            if (last > 0) {
                List<Map<String, Object>> itemList = new ArrayList<>();
                for (int i = 0; i < last; i++) {
                    itemList.add(resList.get(pre * subListLength + i));
                }
                ret.add(itemList);
            }
        }
        return ret;
    }

    public List<Map<String, Object>> makeWhWarehouse(List<Map<String, Object>> rsSkuReDomainList,
                                                     UserSession userSession, String tenantCode, UmUserinfoReDomainBean userinfoByCode,
                                                     Map<String, PmPromotionRangelistDomain> rangeMap, String channelCode,
                                                     Map<String, String> ddMap, Map<String, Map<String, String>> keyMaps,
                                                     Map<String, Map<String, String>> keyMapMems) {

        // Enriches one chunk of search-hit maps in place and returns them in a new list in the
        // same order. Each map first gets goodsNum and goodsSupplynum set to zero, then member
        // prices through makeMemPriceNew, then promotion range values for SKUs found in rangeMap.
        Long startTime =  System.currentTimeMillis();
        WarehouseUtil warehouseUtil = new WarehouseUtil();
        List<Map<String, Object>> list = new ArrayList<>();
        WhUserwhDomain whUserwhDomain = null;
        Map<String, List<String>> ddListMap = new ConcurrentHashMap<>();
        for (Map<String, Object> objMap : rsSkuReDomainList) {
            logger.debug(Thread.currentThread().toString(), "makeWhWarehouse 库存查询耗时55555555：#" +(System.currentTimeMillis()-startTime) + "#");
            objMap.put("goodsNum",BigDecimal.ZERO);
            objMap.put("goodsSupplynum",BigDecimal.ZERO);
            if (null != whUserwhDomain) {
                String key = whUserwhDomain.getWarehouseCode();
                List<String> mlist = ddListMap.get(key);
                if (null == mlist) {
                    mlist = new ArrayList<>();
                    ddListMap.put(key, mlist);
                }
                mlist.add((String) objMap.get("skuNo"));
            } else {
                objMap.put("goodsNum",BigDecimal.ZERO);
                objMap.put("goodsSupplynum",BigDecimal.ZERO);
            }
            list.add(objMap);
        }

        // Runs on the whole chunk before the range loop below reads pricesetNprice, so the make
        // price copied there is the value this call leaves behind.
        mpMpriceService.makeMemPriceNew(list, userSession, channelCode, tenantCode);

        logger.info(Thread.currentThread().toString(), "makeWhWarehouse 库存查询耗时33333：#" +(System.currentTimeMillis()-startTime) + "#");

        // Only SKUs with a 0022 range entry get quantities and prices from the range, since
        // rangeMap is filled only for that code. Example: discountAmount 30, discountAmount1 19.9
        // and pricesetNprice 25 give goodsNum, goodsWeight, goodsAhnum and goodsSupplyweight 30,
        // pricesetMakeprice 25, pricesetNprice 19.9 and the range's promotionCode. goodsTopnum
        // takes couponOnceAnums even when it is null.
        for (Map<String, Object> objMap : list) {
            PmPromotionRangelistDomain pmPromotionRangelistDomain = rangeMap
                    .get(objMap.get("skuNo"));
            if (null != pmPromotionRangelistDomain) {
                objMap.put("goodsNum",pmPromotionRangelistDomain.getDiscountAmount());
                objMap.put("goodsWeight",pmPromotionRangelistDomain.getDiscountAmount());
                objMap.put("goodsAhnum",pmPromotionRangelistDomain.getDiscountAmount());
                objMap.put("goodsSupplyweight",pmPromotionRangelistDomain.getDiscountAmount());
                String classtreeCode = (String) objMap.get("classtreeCode");
                if (StringUtils.isNotBlank(classtreeCode)) {
                    // The first character of classtreeCode picks the category label; for example,
                    // 4 gives 食品/.
                    String classtreeFullName = getSpecType(classtreeCode.substring(0, 1));
                    objMap.put("classtreeFullName",classtreeFullName);
                }
                objMap.put("pricesetMakeprice",objMap.get("pricesetNprice"));
                objMap.put("goodsTopnum",pmPromotionRangelistDomain.getCouponOnceAnums());
                objMap.put("pricesetNprice",pmPromotionRangelistDomain.getDiscountAmount1());
                objMap.put("promotionCode",pmPromotionRangelistDomain.getPromotionCode());
            }
        }
        logger.debug(Thread.currentThread().toString(), "makeWhWarehouse 库存查询耗时6666666：#" +(System.currentTimeMillis()-startTime) + "#");
        return list;
    }

    public List<PmPromotionInDomain> pmPromotionReDomainList(List<PmPromotionInDomain> memPmPromotionInDomainList,
                                                             PmCheckBean pmCheckBean,Map<String, String> ddListMap,Map<String, String> notListMap) {
        // Filters one sublist using two maps keyed by couponBatchCode and shared by every sublist
        // of the call: notListMap holds batches that failed checkBasePm, and ddListMap holds
        // batches that passed. A promotion whose batch is in notListMap is dropped without a
        // check, and one whose batch is in ddListMap is kept without a check. Otherwise it is
        // checked and its batch recorded by outcome. Example: if P1 and P2 share batch B and P1
        // fails, P2 is dropped unchecked.
        String ddBatch = null;
        String notBatch = null;

        if (ListUtil.isNotEmpty(memPmPromotionInDomainList)) {
            List<PmPromotionInDomain> pmPromotionReDomainList = new ArrayList<>();
            for (PmPromotionInDomain pmPromotionInDomain : memPmPromotionInDomainList) {
                ddBatch = null;
                notBatch = null;
                // Promotions with a blank couponBatchCode never touch either map, so each one is
                // checked on its own.
                if (StringUtils.isNotBlank(pmPromotionInDomain.getCouponBatchCode())){
                    ddBatch = ddListMap.get(pmPromotionInDomain.getCouponBatchCode());
                    notBatch = notListMap.get(pmPromotionInDomain.getCouponBatchCode());
                }
                if (StringUtils.isNotBlank(notBatch)) {
                    logger.debug(CODE + "pmPromotionReDomainList.flag.str",
                            JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomain) + "" + JsonUtil.buildNonDefaultBinder().toJson(pmCheckBean));
                    continue;
                }
                if (StringUtils.isBlank(ddBatch)) {
                    HtmlJsonReBean htmlJsonReBean = this.pmPromotionService.checkBasePm(pmPromotionInDomain, pmCheckBean);
                    boolean flag = false;
                    if (null != htmlJsonReBean && htmlJsonReBean.isSuccess() && null != htmlJsonReBean.getDataObj()) {
                        flag = Boolean.valueOf(htmlJsonReBean.getDataObj().toString());
                    }
                    if (!flag) {
                        if (StringUtils.isNotBlank(pmPromotionInDomain.getCouponBatchCode())) {
                            notListMap.put(pmPromotionInDomain.getCouponBatchCode(), pmPromotionInDomain.getCouponBatchCode());
                        }
                        logger.debug(CODE + "pmPromotionReDomainList.flag.flag",
                                JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomain) + "" + JsonUtil.buildNonDefaultBinder().toJson(pmCheckBean));
                        continue;
                    }
                }

                if (StringUtils.isNotBlank(pmPromotionInDomain.getCouponBatchCode())){
                    ddListMap.put(pmPromotionInDomain.getCouponBatchCode(), pmPromotionInDomain.getCouponBatchCode());
                }

                // Range entries come from the pm-promotion_rangelist cache under
                // promotionCode-tenantCode, for example P100-T1. When none are cached,
                // pmPromotionRangelistDomainNew is not set here.
                String cacheKey = pmPromotionInDomain.getPromotionCode() + "-"
                        + pmPromotionInDomain.getTenantCode();
                List<PmPromotionRangelistDomain> pmPromotionRangelistList = SupDisUtil
                        .getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
                if (ListUtil.isNotEmpty(pmPromotionRangelistList)) {
                    pmPromotionInDomain.setPmPromotionRangelistDomainNew(pmPromotionRangelistList);
                }
                pmPromotionReDomainList.add(pmPromotionInDomain);
            }
            return pmPromotionReDomainList;
        }
        // An empty or null sublist returns null rather than an empty list; the caller checks the
        // future's result with ListUtil.isNotEmpty before adding it.
        return null;
    }

    private static String getSpecType(String specValue){
        // Maps one character to a category label with a trailing slash. A blank value returns
        // null, and any value other than 1 through 9 returns 未匹配.
        if(StringUtils.isBlank(specValue)){
            return null;
        }
        String str = null;
        switch (specValue){
            case "1":
                str = "服装/";
                break;
            case "2":
                str = "用品/";
                break;
            case "3":
                str = "玩具/";
                break;
            case "4":
                str = "食品/";
                break;
            case "5":
                str = "纸品/";
                break;
            case "6":
                str = "图书音像/";
                break;
            case "7":
                str = "配套服务/";
                break;
            case "8":
                str = "辅料/";
                break;
            case "9":
                str = "组合商品/";
                break;
            default:
                str = "未匹配";
        }
        return str;
    }
}
