package cn.com.qj.bff.domain.um;

/**
 * 会员
 */
public class UmUserinfoReDomainBean extends UmUserinfoDomainBean {
}
