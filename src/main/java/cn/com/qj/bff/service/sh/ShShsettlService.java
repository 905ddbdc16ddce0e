/*
 * Paged query of settlement settings. The caller's map goes as one JSON string under map to
 * sh.shsettl.queryShsettlPage, and each row comes back as a ShShsettlReDomain, which carries only
 * shsettlCode.
 */
package cn.com.qj.bff.service.sh;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.sh.ShShsettlReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class ShShsettlService extends SupperFacade {

	public SupQueryResult<ShShsettlReDomain> queryShsettlPage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("sh.shsettl.queryShsettlPage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, ShShsettlReDomain.class);
	}
}
