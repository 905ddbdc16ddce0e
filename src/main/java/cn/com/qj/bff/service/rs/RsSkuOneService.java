/*
 * Sets a goods record's goodsMinnum, in place, to the smallest goodsMinnum among its SKUs.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;

import com.yqbsoft.laser.service.tool.util.ListUtil;

import java.math.BigDecimal;

import org.springframework.stereotype.Repository;

@Repository
public class RsSkuOneService extends SupperFacade {

	//多规格：商品起订量取各sku中最小的起订量
	public void makeSkuOne(RsResourceGoodsReDomain rsResourceGoodsReDomain, UserSession userSession) {
		if (null == rsResourceGoodsReDomain || ListUtil.isEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
			return;
		}
		BigDecimal goodsMinnum = null;
		for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList()) {
			// SKUs with null are skipped, and the strict less-than keeps the first of equal
			// values; for 5, null, 2 the result is 2.
			if (null != rsSkuDomain.getGoodsMinnum() && (null == goodsMinnum || rsSkuDomain.getGoodsMinnum().compareTo(goodsMinnum) < 0)) {
				goodsMinnum = rsSkuDomain.getGoodsMinnum();
			}
		}
		// When every SKU value is null, the goods keeps its previous goodsMinnum.
		if (null != goodsMinnum) {
			rsResourceGoodsReDomain.setGoodsMinnum(goodsMinnum);
		}
	}
}
