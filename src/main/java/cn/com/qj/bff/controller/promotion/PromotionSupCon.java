/*
 * Shared base for promotion controllers. It resolves tenant, app and user from the request and
 * forwards promotion save, update, delete, state changes, pushes and paged queries to
 * PmPromotionService. The login session is read from the DisUtil cache by the token header, and
 * tenant and app codes from the session take precedence over request parameters. Save and update
 * take a JSON string, optionally URL-encoded, bind it to PmPromotionDomain, and stamp it with the
 * tenant and promotion type before sending. Query helpers start from the request parameters and
 * add only non-blank filters on top.
 */
package cn.com.qj.bff.controller.promotion;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmPromotionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.domain.pm.PromotionConstants;
import cn.com.qj.bff.service.pm.PmPromotionService;

import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.log.LaserLogger;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 营销公共处理
 */
public abstract class PromotionSupCon {
    /**
     * Prefix for the log keys this class writes.
     */
    private static final String CODE = "pm.promotionSup.con";

    // 平台
    public static final String TYPE_PLAT = "0";
    // 商家
    public static final String TYPE_BUS = "1";

    /**
     * Named after the runtime subclass, so log lines show the concrete controller.
     */
    protected LaserLogger logger = new LaserLogger(getClass());

    @Autowired
    private PmPromotionService pmPromotionService;

    protected abstract String getContext();

    /**
     * 登录用户：请求头 token 对应缓存中的 UserSession，未登录为 null
     */
    protected UserSession getUserSession(HttpServletRequest request) {
        String token = request.getHeader("token");
        // A missing or blank token skips the cache lookup and means no session.
        if (StringUtils.isBlank(token)) {
            return null;
        }
        return DisUtil.getMapJson("UserSession", token, UserSession.class);
    }

    /**
     * The session tenant wins. Only when there is no session, or its tenant code is blank, does
     * the tenantCode request parameter apply, and that may itself be null. Each call reads the
     * cache again, so one request can trigger several lookups.
     */
    protected String getTenantCode(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (null != userSession && StringUtils.isNotBlank(userSession.getTenantCode())) {
            return userSession.getTenantCode();
        }
        return request.getParameter("tenantCode");
    }

    /**
     * Same precedence as getTenantCode, applied to the app code and the proappCode parameter.
     */
    protected String getProappCode(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (null != userSession && StringUtils.isNotBlank(userSession.getProappCode())) {
            return userSession.getProappCode();
        }
        return request.getParameter("proappCode");
    }

    /**
     * Channel, merchant and manage member come only from request parameters, never from the
     * session.
     */
    protected String getPmChannel(HttpServletRequest request) {
        return request.getParameter("channelCode");
    }

    protected String getMerchantCode(HttpServletRequest request) {
        return request.getParameter("merchantCode");
    }

    protected String getManageMember(HttpServletRequest request) {
        return request.getParameter("manageMember");
    }

    /**
     * 请求参数(取第一个值)加租户
     */
    protected Map<String, Object> assemMapParam(HttpServletRequest request) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            // Only the first value of each parameter is kept; for example, ?a=1&a=2 yields a=1.
            map.put(entry.getKey(), entry.getValue()[0]);
        }
        // Put after the copy, so a session tenant overrides any tenantCode parameter the request
        // sent.
        map.put("tenantCode", getTenantCode(request));
        return map;
    }

    /**
     * 分页参数加租户
     */
    protected Map<String, Object> getPageQueryMapParams(HttpServletRequest request) {
        // Unlike assemMapParam, only page, rows and tenant are passed; a missing page or rows is
        // stored as a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("page", request.getParameter("page"));
        map.put("rows", request.getParameter("rows"));
        map.put("tenantCode", getTenantCode(request));
        return map;
    }

    protected PmPromotionReDomain getPromotionplus(Integer promotionId) {
        return pmPromotionService.getPromotion(promotionId);
    }

    protected PmPromotionReDomain getPromotionByCodePro(HttpServletRequest request, String promotionCode) {
        return pmPromotionService.getPromotionByCode(getTenantCode(request), promotionCode);
    }

    /**
     * Returns null for blank input or when binding yields null, and callers turn both cases into
     * the same error bean. The tenant and the given type always overwrite what the JSON carried,
     * so a null type clears the promotion type.
     */
    private PmPromotionDomain makePromotionDomain(HttpServletRequest request, String paramStr, String type) {
        if (StringUtils.isBlank(paramStr)) {
            return null;
        }
        PmPromotionDomain pmPromotionDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, PmPromotionDomain.class);
        if (null != pmPromotionDomain) {
            pmPromotionDomain.setTenantCode(getTenantCode(request));
            pmPromotionDomain.setPromotionType(type);
        }
        return pmPromotionDomain;
    }

    protected HtmlJsonReBean savePromotionPlus(HttpServletRequest request, String paramStr, String memberCode, String memberName,
            String pbCode, String type) {
        PmPromotionDomain pmPromotionDomain = makePromotionDomain(request, paramStr, type);
        if (null == pmPromotionDomain) {
            // The raw paramStr is logged to show what failed to bind.
            this.logger.error(CODE + ".savePromotionPlus.paramStr", paramStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "paramStr is null or wrong");
        }
        // pbCode is always set, even to null, while member code and name replace the JSON values
        // only when non-blank.
        pmPromotionDomain.setPbCode(pbCode);
        if (StringUtils.isNotBlank(memberCode)) {
            pmPromotionDomain.setMemberCode(memberCode);
        }
        if (StringUtils.isNotBlank(memberName)) {
            pmPromotionDomain.setMemberName(memberName);
        }
        return pmPromotionService.savePromotion(pmPromotionDomain);
    }

    /**
     * Unlike save, update leaves pbCode, memberCode and memberName as the JSON supplied them.
     */
    protected HtmlJsonReBean updatePromotionPlus(HttpServletRequest request, String paramStr, String type) {
        PmPromotionDomain pmPromotionDomain = makePromotionDomain(request, paramStr, type);
        if (null == pmPromotionDomain) {
            this.logger.error(CODE + ".updatePromotionPlus.paramStr", paramStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "paramStr is null or wrong");
        }
        return pmPromotionService.updatePromotion(pmPromotionDomain);
    }

    /**
     * paramStr 为 URL 编码(UTF-8)
     */
    private String decodeParamStr(String paramStr) {
        // Blank input is returned unchanged and then rejected by makePromotionDomain. A malformed
        // escape such as %zz makes decoding fail and return null, which is rejected the same way.
        // A literal + decodes to a space.
        if (StringUtils.isBlank(paramStr)) {
            return paramStr;
        }
        try {
            return URLDecoder.decode(paramStr, StandardCharsets.UTF_8);
        } catch (Exception e) {
            this.logger.error(CODE + ".decodeParamStr", e);
            return null;
        }
    }

    protected HtmlJsonReBean savePromotionPlusStr(HttpServletRequest request, String paramStr, String memberCode, String memberName,
            String pbCode, String type) {
        // Decodes before binding; for example, %7B%22promotionName%22%3A%22a%22%7D becomes
        // {"promotionName":"a"}. The plain variants bind the string as received.
        return savePromotionPlus(request, decodeParamStr(paramStr), memberCode, memberName, pbCode, type);
    }

    protected HtmlJsonReBean updatePromotionPlusStr(HttpServletRequest request, String paramStr, String type) {
        return updatePromotionPlus(request, decodeParamStr(paramStr), type);
    }

    /**
     * 更新营销的范围列表
     */
    protected HtmlJsonReBean updatePromotionRangelist(HttpServletRequest request, String paramStr) {
        // Passing null as the type means the domain sent carries no promotion type, whatever the
        // JSON held.
        return updatePromotionPlus(request, paramStr, null);
    }

    protected HtmlJsonReBean deletePromotionPlus(String promotionId) {
        if (StringUtils.isBlank(promotionId)) {
            this.logger.error(CODE + ".deletePromotionPlus.promotionId", "promotionId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotionId is null");
        }
        // Only a blank id is caught above; a non-numeric id such as 12a makes Integer.valueOf
        // throw NumberFormatException.
        return pmPromotionService.deletePromotion(Integer.valueOf(promotionId));
    }

    protected HtmlJsonReBean updatePromotionStatePro(String promotionId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(promotionId)) {
            this.logger.error(CODE + ".updatePromotionStatePro.promotionId", "promotionId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "promotionId is null");
        }
        // oldDataState is forwarded as given; the start and stop helpers pass null for it.
        return pmPromotionService.updatePromotionState(Integer.valueOf(promotionId), dataState, oldDataState);
    }

    protected HtmlJsonReBean promotionStateStart(String promotionId) {
        return updatePromotionStatePro(promotionId, PromotionConstants.DATA_STATE_START, null);
    }

    protected HtmlJsonReBean promotionStateStop(String promotionId) {
        return updatePromotionStatePro(promotionId, PromotionConstants.DATA_STATE_STOP, null);
    }

    /**
     * 终止营销并推送删除其商品
     */
    protected HtmlJsonReBean promotionStateStopAndDelete(String promotionId, Integer oldDataState) {
        // The push to delete goods happens only after the state change succeeds, and a failed
        // state change is returned without pushing. A blank id has already failed inside
        // updatePromotionStatePro, so the parse below sees a non-blank id.
        HtmlJsonReBean htmlJsonReBean = updatePromotionStatePro(promotionId, PromotionConstants.DATA_STATE_STOP, oldDataState);
        if (!htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        return sendPromotionDeleteGoods(Integer.valueOf(promotionId));
    }

    protected HtmlJsonReBean sendPromotion(Integer promotionId) {
        return pmPromotionService.sendPromotion(promotionId);
    }

    protected HtmlJsonReBean sendPromotionDeleteGoods(Integer promotionId) {
        return pmPromotionService.sendPromotionDeleteGoods(promotionId);
    }

    /**
     * Skips null and blank values, so a blank argument leaves any same-named request parameter in
     * place instead of overwriting it.
     */
    private void putNotBlank(Map<String, Object> param, String key, String value) {
        if (StringUtils.isNotBlank(value)) {
            param.put(key, value);
        }
    }

    protected SupQueryResult<PmPromotionReDomain> promotionPage(HttpServletRequest request, String pbCode, String promotionActcode,
            String memberCode, int dataState, String type, Map<String, Object> exportMap) {
        // Starts from all request parameters plus the tenant, then layers the explicit arguments
        // on top.
        return queryPromotionPageForC(assemMapParam(request), pbCode, promotionActcode, memberCode, dataState, type, exportMap);
    }

    protected SupQueryResult<PmPromotionReDomain> getpromotionPageForStore(HttpServletRequest request, String pbCode,
            String promotionActcode, String memberCode, int dataState, String type) {
        // Same query with no export parameters added.
        return promotionPage(request, pbCode, promotionActcode, memberCode, dataState, type, null);
    }

    protected SupQueryResult<PmPromotionReDomain> queryPromotionPageForC(Map<String, Object> param, String pbCode,
            String promotionActcode, String memberCode, int dataState, String type, Map<String, Object> exportMap) {
        putNotBlank(param, "pbCode", pbCode);
        putNotBlank(param, "promotionActcode", promotionActcode);
        putNotBlank(param, "memberCode", memberCode);
        putNotBlank(param, "promotionType", type);
        // 0 means no state filter; any other value, for example 1, is added as dataState=1.
        if (0 != dataState) {
            param.put("dataState", dataState);
        }
        if (null != exportMap) {
            // Added last, so export keys override both the request parameters and the explicit
            // filters.
            param.putAll(exportMap);
        }
        return pmPromotionService.queryPromotionPage(param);
    }

    protected SupQueryResult<PmUserCouponReDomain> queryUsercouponPagePlus(HttpServletRequest request, String pbCode, String type,
            String memberCode) {
        // Same layering as queryPromotionPageForC, but without state or export filters.
        Map<String, Object> param = assemMapParam(request);
        putNotBlank(param, "pbCode", pbCode);
        putNotBlank(param, "promotionType", type);
        putNotBlank(param, "memberCode", memberCode);
        return pmPromotionService.queryUsercouponPage(param);
    }
}
