/*
 * Paged SKU queries. Each method sends the caller's filter map as one JSON string under map and
 * gets back a SupQueryResult of RsSkuReDomain.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsSkuService extends SupperFacade {

	public SupQueryResult<RsSkuReDomain> querySkuOnePage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("rs.sku.querySkuOnePage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, RsSkuReDomain.class);
	}
	/**
	 * Identical to querySkuOnePage except for the API code, so any difference in results comes
	 * from the remote side.
	 */
	public SupQueryResult<RsSkuReDomain> queryNewSkuOnePage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("rs.sku.queryNewSkuOnePage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, RsSkuReDomain.class);
	}
}
