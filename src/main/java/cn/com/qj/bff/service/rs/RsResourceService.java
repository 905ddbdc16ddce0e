/*
 * Fetches one goods record by sending the caller's map, wrapped as the JSON parameter map, in a
 * rs.resource.getResourceGoodsReDomain request, then casts the senReObject reply to
 * RsResourceGoodsReDomain.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsResourceService extends SupperFacade {

	public RsResourceGoodsReDomain getResourceGoodsReDomain(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("rs.resource.getResourceGoodsReDomain");
		pmap.putParamToJson("map", map);

		return (RsResourceGoodsReDomain) htmlIBaseService.senReObject(pmap, RsResourceGoodsReDomain.class);
	}
}
