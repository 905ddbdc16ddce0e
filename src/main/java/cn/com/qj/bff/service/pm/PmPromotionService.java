/*
 * Thin client for the promotion and user coupon APIs. Each method builds a PostParamMap with a
 * fixed API code, puts its arguments in, and hands the map to the inherited htmlIBaseService.
 * Scalars such as ids, codes and states go in unchanged through putParam, while domain objects and
 * maps become JSON strings through putParamToJson. Commands get an HtmlJsonReBean back, single
 * reads get a cast domain object, and pages get a SupQueryResult. No method checks its arguments.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.PmPromotionDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PmPromotionService extends SupperFacade {

	public HtmlJsonReBean savePromotion(PmPromotionDomain pmPromotionDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.savePromotion");
		pmap.putParamToJson("pmPromotionDomain", pmPromotionDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * This differs from savePromotion only in the API code; the domain goes under the same key,
	 * pmPromotionDomain.
	 */
	public HtmlJsonReBean updatePromotion(PmPromotionDomain pmPromotionDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.updatePromotion");
		pmap.putParamToJson("pmPromotionDomain", pmPromotionDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public PmPromotionReDomain getPromotion(Integer promotionId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.getPromotion");
		pmap.putParam("promotionId", promotionId);

		return (PmPromotionReDomain) htmlIBaseService.senReObject(pmap, PmPromotionReDomain.class);
	}
	/**
	 * Looks a promotion up by tenant and code instead of by numeric id; both strings are sent
	 * unchanged.
	 */
	public PmPromotionReDomain getPromotionByCode(String tenantCode, String promotionCode) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.getPromotionByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("promotionCode", promotionCode);

		return (PmPromotionReDomain) htmlIBaseService.senReObject(pmap, PmPromotionReDomain.class);
	}
	public HtmlJsonReBean deletePromotion(Integer promotionId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.deletePromotion");
		pmap.putParam("promotionId", promotionId);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Both states are plain Integers sent as given. PromotionConstants defines 1 for started and 2
	 * for stopped.
	 */
	public HtmlJsonReBean updatePromotionState(Integer promotionId, Integer dataState, Integer oldDataState) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.updatePromotionState");
		pmap.putParam("promotionId", promotionId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * The whole filter map goes as one JSON string under map, and each row of the reply is built
	 * as a PmPromotionReDomain.
	 */
	public SupQueryResult<PmPromotionReDomain> queryPromotionPage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.queryPromotionPage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, PmPromotionReDomain.class);
	}
	public HtmlJsonReBean sendPromotion(Integer promotionId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.sendPromotion");
		pmap.putParam("promotionId", promotionId);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Takes the same single promotionId parameter as sendPromotion; only the API code differs.
	 */
	public HtmlJsonReBean sendPromotionDeleteGoods(Integer promotionId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.sendPromotionDeleteGoods");
		pmap.putParam("promotionId", promotionId);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * The two objects are serialized separately, so the call carries two JSON strings under two
	 * keys.
	 */
	public HtmlJsonReBean checkBasePm(PmPromotionInDomain pmPromotionInDomain, PmCheckBean pmCheckBean) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotion.checkBasePm");
		pmap.putParamToJson("pmPromotionInDomain", pmPromotionInDomain);
		pmap.putParamToJson("pmCheckBean", pmCheckBean);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Uses the pm.userCoupon API family rather than pm.promotion, with the same pattern of sending
	 * the map as JSON.
	 */
	public SupQueryResult<PmUserCouponReDomain> queryUsercouponPage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.userCoupon.queryUsercouponPage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, PmUserCouponReDomain.class);
	}
}
