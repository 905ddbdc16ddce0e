/*
 * Saves a list of settlement rate conditions in one call. The list becomes a single JSON string
 * under shShsettlRateconDomainList, and the sender's HtmlJsonReBean is returned. The list is not
 * checked for being empty before sending.
 */
package cn.com.qj.bff.service.sh;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sh.ShShsettlRateconDomain;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ShShsettlRateconService extends SupperFacade {

	public HtmlJsonReBean saveShsettlRateconBatch(List<ShShsettlRateconDomain> shShsettlRateconDomainList) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("sh.shsettlRatecon.saveShsettlRateconBatch");
		pmap.putParamToJson("shShsettlRateconDomainList", shShsettlRateconDomainList);

		return htmlIBaseService.sendMesReBean(pmap);
	}
}
