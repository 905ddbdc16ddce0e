/*
 * Queries promotion target-list pages by sending the caller's map through the inherited
 * htmlIBaseService and returning the reply as a typed SupQueryResult.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.pm.PmPromotionTargetlistReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PmPromotionTargetlistService extends SupperFacade {

	public SupQueryResult<PmPromotionTargetlistReDomain> queryPromotionTargetlistPage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("pm.promotionTargetlist.queryPromotionTargetlistPage");
		// The whole map goes in as one JSON parameter named map, so its keys pass through
		// unchecked.
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, PmPromotionTargetlistReDomain.class);
	}
}
