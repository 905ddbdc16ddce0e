/*
 * Looks up one user info record by sending the user info code and the tenant code as two separate
 * parameters of a um.user.getUserinfoByCode request, then casts the senReObject reply to
 * UmUserinfoReDomainBean.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;

import org.springframework.stereotype.Repository;

@Repository
public class UserService extends SupperFacade {

	public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.getUserinfoByCode");
		pmap.putParam("userinfoCode", userinfoCode);
		pmap.putParam("tenantCode", tenantCode);

		return (UmUserinfoReDomainBean) htmlIBaseService.senReObject(pmap, UmUserinfoReDomainBean.class);
	}
}
