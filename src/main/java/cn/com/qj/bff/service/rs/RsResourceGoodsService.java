/*
 * Applies member prices to a goods record's SKUs: each SKU becomes a map by a JSON round trip,
 * MpMpriceService.makeMemPrice works on that map list, and the two price fields are copied back by
 * index into the same SKU objects.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.service.mpr.MpMpriceService;

import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RsResourceGoodsService extends SupperFacade {

	@Autowired
	private MpMpriceService mpMpriceService;

	//商品sku取会员价
	public RsResourceGoodsReDomain getRsGoodMemPriceReBean(RsResourceGoodsReDomain rsResourceGoodsReDomain, UserSession userSession, String channelCode, String tenantCode) {
		// Null goods or an empty SKU list is returned at once, without calling the pricing
		// service.
		if (null == rsResourceGoodsReDomain || ListUtil.isEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
			return rsResourceGoodsReDomain;
		}
		List<Map<String, Object>> skuMapList = new ArrayList<>();
		for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList()) {
			skuMapList.add(JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(rsSkuDomain), String.class, Object.class));
		}
		// Prices are read back from these same maps afterwards, so any changes must be made to the
		// maps in place.
		mpMpriceService.makeMemPrice(skuMapList, userSession, channelCode, tenantCode);
		for (int i = 0; i < skuMapList.size(); i++) {
			RsSkuDomain rsSkuDomain = rsResourceGoodsReDomain.getRsSkuDomainList().get(i);
			// A null value keeps the SKU's existing price; otherwise the value goes through
			// toString and new BigDecimal, so 12.5 becomes 12.5 and a non-numeric string throws
			// NumberFormatException.
			if (null != skuMapList.get(i).get("pricesetNprice")) {
				rsSkuDomain.setPricesetNprice(new BigDecimal(skuMapList.get(i).get("pricesetNprice").toString()));
			}
			if (null != skuMapList.get(i).get("pricesetMakeprice")) {
				rsSkuDomain.setPricesetMakeprice(new BigDecimal(skuMapList.get(i).get("pricesetMakeprice").toString()));
			}
		}
		return rsResourceGoodsReDomain;
	}
}
