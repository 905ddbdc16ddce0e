/*
 * Applies price groups to goods rows that are held as maps, and also passes price-group records on
 * to a backend through PostParamMap calls. makeMemPrice and makeMemPriceNew pick price groups
 * (MpMpriceDomain) out of the SupDisUtil cache, using keys built from tenant, channel, member and
 * goods number. Each group is checked against the user's session through checkMpriceMem, checkMem,
 * checkConf and cond. A group that passes goes through makePric, then setPrice, then
 * makeGoodsPrice, which write the new prices into each row in place. Matching also writes
 * condition prices and the matched condition onto the shared group object, so it must run before
 * setPrice reads them; a later group can overwrite what an earlier group wrote.
 */
package cn.com.qj.bff.service.mpr;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.controller.es.SearchengineCon;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.mpr.MpMpriceConfDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceConfReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceMemDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceMemReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceReDomain;
import cn.com.qj.bff.domain.mpr.MpMpriceStairDomain;
import cn.com.qj.bff.domain.rs.RsGoodsPriceDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.rs.RsSkuOneService;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.DateUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring bean; logger and htmlIBaseService are not declared here, so they come from SupperFacade,
 * and every query or update below is sent through htmlIBaseService.
 */
@Repository
public class MpMpriceService extends SupperFacade {


	/**
	 * Used only to work out goodsMinnum for each row before that row's price-group cache key is
	 * read.
	 */
	@Autowired
	private RsSkuOneService rsSkuOneService;

	//商品组设置
	String mprkey="ChannelCode-TenantCode";
	//商品组设置
	String cachekeyNew="new-ChannelCode-TenantCode";

	//商品组条件校验			           	
	public List<Map<String,Object>> makeMemPrice(List<Map<String,Object>> rsSkuReDomainList,UserSession userSession,String channelCode,String tenantCode){
		// Empty input or a blank tenant gives null, not the input list, so callers must handle a
		// null result.
		if(ListUtil.isEmpty(rsSkuReDomainList) || StringUtils.isBlank(tenantCode)){
			return null;
		}

		//旧商品组开关，此处固定为空
		String check ="";

		//查询个人分销等级设置
		String flagStr = SupDisUtil.getMap("DdFalgSetting-key",tenantCode + "-price_check-price_check");
		logger.error("makeMemPrice=====",JsonUtil.buildNormalBinder().toJson(flagStr)+"userSession:"+JsonUtil.buildNonDefaultBinder().toJson(userSession));
		// The group-selection value va uses the last non-blank of these: the first row's
		// goodsClass, then channelCode, then the member's parent code, with "all" as the fallback;
		// e.g. goodsClass "C1", channelCode "CH" and a blank parent code give va = "CH".
		String va="all";
		// Only the first row is read, and the cast fails with ClassCastException if goodsClass is
		// stored as something other than a String.
		String goodsClass = (String) rsSkuReDomainList.get(0).get("goodsClass");
		if(StringUtils.isNotBlank(goodsClass)){
			va = goodsClass;
		}
		if (StringUtils.isNotBlank(channelCode)) {

			va=channelCode;
		}
		// 判断会员查询组
		String memberMcode ="";
		// userSession may be null for an anonymous caller; memberMcode then stays empty and va
		// keeps its channel or class value.
		if (null != userSession) {
			memberMcode = userSession.getUserinfoParentCode();
		}
		if(StringUtils.isNotBlank(memberMcode)){
			va=memberMcode;
		}

		List<MpMpriceDomain> mpriceList=null;
		//旧sku组
		if(StringUtils.isNotBlank(check)){
			//会员区域
			UmUserinfoReDomainBean userinfoByCode = getUserinfoByCode(userSession.getUserPcode(), tenantCode);
			if (userinfoByCode != null) {
				userSession.setRoadCode(userinfoByCode.getRoadCode());
				userSession.setAreaCode(userinfoByCode.getAreaCode());
			}
			mpriceList=new ArrayList<>();
			Map<String,String> mapstr=new HashMap<>();//根据goodsno   查询redis key,只查询一次
			for(Map<String,Object> objMap:rsSkuReDomainList){
				if (SearchengineCon.getDecimal(objMap.get("pricesetNprice")).compareTo(BigDecimal.ZERO) <= 0 && tenantCode.equals("2022071500000001")) {
					//会员价不大于0时取原价
					objMap.put("pricesetNprice", objMap.get("pricesetMakeprice"));
				}
				String goodsNo = (String) objMap.get("goodsNo");
				if( StringUtils.isNotBlank(goodsNo)){
					mapstr.put(goodsNo,goodsNo);
					continue;
				}
			}
			if(MapUtil.isNotEmpty(mapstr)) {
				for (String key : mapstr.keySet()) {
					va = key;
					logger.info("makeMemPrice.makeMemPrice","va"+JsonUtil.buildNormalBinder().toJson(va));
					List<MpMpriceDomain> mpriceListStr = SupDisUtil.getMapListJson(mprkey, tenantCode + "-" + va, MpMpriceDomain.class);
					if(ListUtil.isNotEmpty(mpriceListStr)){
						mpriceList.addAll(mpriceListStr);
					}
				}
			}
			logger.info("makeMemPrice.makeMemPrice","mpriceList"+JsonUtil.buildNormalBinder().toJson(mpriceList));
			if(ListUtil.isEmpty(mpriceList)){
				return rsSkuReDomainList;
			}
		}else {
			// A non-blank price_check flag switches to per-goods lookups under cachekeyNew; a
			// blank flag falls through to the single tenant-va lookup in the else branch.
			if( StringUtils.isNotBlank(flagStr)){
				//直营店不参与营销
				if(null != userSession && StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())){
					logger.info("直营店不参与营销--------00000",userSession.getUserPcode());
				}else{
					mpriceList = new ArrayList<>();
					List<MpMpriceDomain> queryCacheList =null;
					// Makes one user lookup per call; a non-blank userinfoScope replaces the
					// parent code as the member part of every per-goods key below.
					UmUserinfoReDomainBean userinfoByCode = null == userSession ? null : getUserinfoByCode(userSession.getUserPcode(), tenantCode);
					if(null != userinfoByCode && StringUtils.isNotBlank(userinfoByCode.getUserinfoScope())){
						memberMcode = userinfoByCode.getUserinfoScope();
					}
					// Each row goes through a JSON round trip into RsResourceGoodsReDomain, gets
					// one RsSkuDomain copied from itself, and is handed to makeSkuOne; the
					// goodsMinnum that comes back is written into the row before the cache read.
					for(Map<String,Object> stringObjectMap:rsSkuReDomainList){
						String mapToJson = JsonUtil.buildNormalBinder().toJson(stringObjectMap);
						RsResourceGoodsReDomain rsResourceGoodsReDomain = JsonUtil.buildNormalBinder().getJsonToObject(mapToJson, RsResourceGoodsReDomain.class);
						//多规格判断
						RsSkuDomain rsSkuDomain = new RsSkuDomain();
						// If the property copy fails, the stack trace is printed and the row still
						// goes to makeSkuOne with whatever fields were copied.
						try {
							BeanUtils.copyAllPropertys(rsSkuDomain, rsResourceGoodsReDomain);
						} catch (Exception e) {
							e.printStackTrace();
						}
						rsResourceGoodsReDomain.setRsSkuDomainList(Arrays.asList(rsSkuDomain));
						rsSkuOneService.makeSkuOne(rsResourceGoodsReDomain,userSession);
						logger.info(".makeSkuOne",stringObjectMap.get("goodsNo")+",goodsMinnum="+rsResourceGoodsReDomain.getGoodsMinnum());
						stringObjectMap.put("goodsMinnum",rsResourceGoodsReDomain.getGoodsMinnum());
						// Key layout: prefix + "-" + tenant + "--" + row channelCode + "-" +
						// memberMcode + "-" + goodsNo; e.g. tenant T, channel C, scope S, goods G
						// gives "new-ChannelCode-TenantCode-T--C-S-G", and a null part is written
						// as the text "null".
						queryCacheList = SupDisUtil.getListJson(cachekeyNew + "-" + tenantCode+"--" + stringObjectMap.get("channelCode") + "-" +memberMcode+"-"+ stringObjectMap.get("goodsNo"), MpMpriceDomain.class);
						logger.debug(".makeMemPrice.MpMpriceDomain-----",cachekeyNew + "-" + tenantCode+"--" + rsSkuReDomainList.get(0).get("channelCode") + "-" + memberMcode+"-"+ stringObjectMap.get("goodsNo"));
						if(ListUtil.isNotEmpty(queryCacheList)){
							mpriceList.addAll(queryCacheList);
						}
					}
					// When no row had a group, the rows are returned unpriced; only goodsMinnum
					// has been added to them.
					if(ListUtil.isEmpty(mpriceList)){
						return rsSkuReDomainList;
					}
				}
			}else{
				// Reads the map named by mprkey, field tenant-va (e.g. "T-CH"); if that is empty
				// and va is not already "all", it retries with field "T-all".
				mpriceList=SupDisUtil.getMapListJson(mprkey,tenantCode+"-"+va,MpMpriceDomain.class);
				if(ListUtil.isEmpty(mpriceList) &&  !"all".equals(va)){
					//查是否有全部的商品
					mpriceList = SupDisUtil.getMapListJson(mprkey,tenantCode+"-all",MpMpriceDomain.class);
				}
				if(ListUtil.isEmpty(mpriceList)){
					return rsSkuReDomainList;
				}
			}
		}
		logger.info(".makeMemPrice","价格组条件校验--------------------");
		// Groups run in cache order, and each makePric call rewrites the same row maps, so the
		// last group that matches a row decides that row's prices.
		for(MpMpriceDomain mpMpriceDomain:mpriceList){
			// Null entries in the deserialized list are skipped rather than treated as an error.
			if(null==mpMpriceDomain){
				continue;
			}
			//组条件校验
			if(checkMpriceMem(mpMpriceDomain,userSession)){
				logger.info("mpMpriceDomain=====");
				makePric(mpMpriceDomain,rsSkuReDomainList);
			}
		}
		// The same list instance is returned with its rows changed in place.
		return rsSkuReDomainList;
	}

	/**
	 * 商品组 条件校验
	 *
	 * @param rsSkuReDomainList
	 * @param userSession
	 * @param channelCode
	 * @param tenantCode
	 * @return
	 */
	public List<Map<String, Object>> makeMemPriceStr(List<Map<String, Object>> rsSkuReDomainList, UserSession userSession, String channelCode, String tenantCode) {
		// Unlike makeMemPrice, this returns skuNo rows taken from group conditions instead of
		// repricing input rows; the rsSkuReDomainList argument is never read.
		if (StringUtils.isBlank(tenantCode)) {
			logger.error("makeMemPriceStr", "isnull");
			return null;
		}

		// Same precedence as makeMemPrice without the goodsClass step: the member parent code
		// beats channelCode, which beats "all".
		String va = "all";
		if (StringUtils.isNotBlank(channelCode)) {
			va = channelCode;
		}
		// 判断会员查询组
		String memberMcode = "";
		if (null != userSession) {
			memberMcode = userSession.getUserinfoParentCode();
		}
		if (StringUtils.isNotBlank(memberMcode)) {
			va = memberMcode;
		}

		// Same two-step lookup: field tenant-va first, then tenant-all; if both are empty, null is
		// returned.
		List<MpMpriceDomain> mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-" + va, MpMpriceDomain.class);
		if (ListUtil.isEmpty(mpriceList) && !"all".equals(va)) {
			//查是否有全部的商品
			mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-all", MpMpriceDomain.class);
		}
		if (ListUtil.isEmpty(mpriceList)) {
			return null;
		}

		//店铺商品，分销价格组重置
		List<Map<String, Object>> listStr = new ArrayList<>();
		// Results from every passing group are concatenated, so the same skuNo can appear more
		// than once.
		for (MpMpriceDomain mpMpriceDomain : mpriceList) {
			if (null == mpMpriceDomain) {
				continue;
			}

			//组条件校验
			if (checkMpriceMemStr(mpMpriceDomain, userSession)) {
				listStr.addAll(makePricStr(mpMpriceDomain));
			}
		}

		return listStr;
	}

	/**
	 * Each condition value becomes a one-entry map under "skuNo", whatever the condition type is;
	 * a group with no conditions gives an empty list.
	 */
	private List<Map<String,Object>> makePricStr(MpMpriceDomain mpMpriceDomain) {
		if (null == mpMpriceDomain) {
			return null;
		}

		List<Map<String,Object>> listMap=new ArrayList<>();

		if (ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())) {

			List<MpMpriceConfDomain> mpMpriceConfDomainList = mpMpriceDomain.getMpMpriceConfDomainList();
			if (ListUtil.isNotEmpty(mpMpriceConfDomainList)) {
				Map<String, Object> map1;
				for (MpMpriceConfDomain mpMpriceConfDomain : mpMpriceConfDomainList) {
					map1 = new HashMap<>();
					map1.put("skuNo", mpMpriceConfDomain.getMpriceConfValue());
					listMap.add(map1);
				}
			}
		}
		return listMap;
	}

	/**
	 * 商品组重置价格
	 *
	 * @param mpMpriceDomain  分销组基础信息
	 * @param map 			  分销组条件  商品
	 * @param objMap		  商品 sku
	 * @return
	 */
	private Map<String,Object> makePricStr(MpMpriceDomain mpMpriceDomain,Map<String,List<String>> map,Map<String,Object> objMap){
		logger.info("makePricStr参数makePric.mpMpriceDomain", JsonUtil.buildNormalBinder().toJson(mpMpriceDomain));
		logger.info("makePricStr参数makePric.map", JsonUtil.buildNormalBinder().toJson(map));
		logger.info("makePricStr参数makePric.objMap", JsonUtil.buildNormalBinder().toJson(objMap));
		if(null==mpMpriceDomain || MapUtil.isEmpty(objMap)){
			return null;
		}
		String confType="";
		//商品条件
		if(null!=map && !checkConf(map,objMap)) {
			return null;
		}else{
			//多条件
			if(ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())){
				confType = (mpMpriceDomain.getMpMpriceConfDomainList().get(0)).getMpriceConfType();
				// Only the first condition's type is checked: the group continues if mpricePro is
				// "2" or that type is goodsNo or skuNo; otherwise null is returned.
				if (!"2".equals(mpMpriceDomain.getMpricePro()) && !"goodsNo".equals(confType) && !"skuNo".equals(confType)) {
					return null;//多条件,需要单条件商品类目设置
				}

				// Stops at the first condition that matches, after its positive prices have been
				// copied onto the group.
				for(MpMpriceConfDomain mpMpriceConfDomain:mpMpriceDomain.getMpMpriceConfDomainList()){
					if(getMpMpriceConfDomain(mpMpriceDomain, objMap, mpMpriceConfDomain)){
						break;
					}
				}
				// Runs even when no condition matched; the group's own prices are used then.
				setPrice(mpMpriceDomain,objMap);
				return objMap;
			}else{
				//无分销组条件
				return null;
			}
		}

	}

	/**
	 * 分销组查询 商品
	 *
	 * @param mpMpriceDomain
	 * @param objMap
	 * @param mpMpriceConfDomain
	 * @return
	 */
	private boolean getMpMpriceConfDomain(MpMpriceDomain mpMpriceDomain, Map<String, Object> objMap, MpMpriceConfDomain mpMpriceConfDomain) {
		// The row value is read by the property named by the condition type (e.g. type "goodsNo"
		// reads the row's goodsNo) and compared with a one-element list holding the condition
		// value.
		Object  objValue = BeanUtils.newForceGetProperty(objMap,mpMpriceConfDomain.getMpriceConfType());
		List<String> relist=new ArrayList<>();
		relist.add(mpMpriceConfDomain.getMpriceConfValue());
		if(cond(relist,mpMpriceConfDomain.getMpriceConfTerm(),objValue)){
			// Only strictly positive condition prices overwrite the group's prices; e.g. a
			// condition price of 0 leaves a group mpricePrice of 88 unchanged.
			if(null!=mpMpriceConfDomain.getMpriceConfPrice() && mpMpriceConfDomain.getMpriceConfPrice().compareTo(BigDecimal.ZERO) >0 ){
				mpMpriceDomain.setMpricePrice(mpMpriceConfDomain.getMpriceConfPrice());
			}
			if(null!=mpMpriceConfDomain.getMpriceConfMprice() && mpMpriceConfDomain.getMpriceConfMprice().compareTo(BigDecimal.ZERO) >0 ){
				mpMpriceDomain.setMpriceMprice(mpMpriceConfDomain.getMpriceConfMprice());
			}
			if(null!=mpMpriceConfDomain.getMpriceConfPricedef() && mpMpriceConfDomain.getMpriceConfPricedef().compareTo(BigDecimal.ZERO) >0 ){
				mpMpriceDomain.setMpricePricedef(mpMpriceConfDomain.getMpriceConfPricedef());
			}
			if(null!=mpMpriceConfDomain.getMpriceConfMpricedef() && mpMpriceConfDomain.getMpriceConfMpricedef().compareTo(BigDecimal.ZERO) >0 ){
				mpMpriceDomain.setMpriceMpricedef(mpMpriceConfDomain.getMpriceConfMpricedef());
			}
			// True tells the caller to stop scanning conditions; the group object itself has
			// already been changed.
			return true;
		}
		return false;
	}

	//商品组重置价格
	private boolean makePric(MpMpriceDomain mpMpriceDomain,List<Map<String,Object>> rsSkuReDomainList) {
		// The condition map is built once per group and reused for every row.
		logger.debug(".商品校验-----","mpMpriceDomain:"+JsonUtil.buildNormalBinder().toJson(mpMpriceDomain)+".rsSkuReDomainList:"+ JsonUtil.buildNonDefaultBinder().toJson(rsSkuReDomainList));
		if(null==mpMpriceDomain || ListUtil.isEmpty(rsSkuReDomainList)){
			return false;
		}
		//先取商品
		Map<String,List<String>> map =null;
		if(ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())){
			List<MpMpriceConfDomain> mpMpriceConfDomainList = mpMpriceDomain.getMpMpriceConfDomainList();
			// makeConf also sets blank condition terms to "=" on the condition objects themselves.
			map=makeConf(mpMpriceConfDomainList);//组条件
		}
		for(Map<String,Object> objMap:rsSkuReDomainList){
			makePric(mpMpriceDomain,map,objMap);
		}

		// Returns true whether or not any row matched.
		return true;
	}

	/**
	 * 分销组多条件校验
	 *
	 * @param mpMpriceDomain
	 * @param map
	 * @param objMap         rs_resource_goods 商品信息
	 * @return
	 */
	private boolean makePric(MpMpriceDomain mpMpriceDomain, Map<String, List<String>> map, Map<String, Object> objMap) {
		SupDisUtil.getMap("DdFalgSetting-key", mpMpriceDomain.getTenantCode() + "-price_check-price_check");
		// Returns false for an empty row, leaving it unpriced.
		if (null == mpMpriceDomain || MapUtil.isEmpty(objMap)) {
            return false;
        }
		String confType = "";
        //商品组条件
		if(null!=map && !checkConf(map,objMap)){
			return false;
		}
		//多条件
		if (ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceConfDomainList())) {
			// As in makePricStr, the first condition's type decides whether matched condition
			// prices may be copied.
			confType = (mpMpriceDomain.getMpMpriceConfDomainList().get(0)).getMpriceConfType();

			// The first condition that matches is recorded on the group through
			// setMpMpriceConfDomain; makeGoodsPrice reads it later for the tier prices.
			for (MpMpriceConfDomain mpMpriceConfDomain : mpMpriceDomain.getMpMpriceConfDomainList()) {

				Object objValue = BeanUtils.newForceGetProperty(objMap, mpMpriceConfDomain.getMpriceConfType());
				List<String> relist = new ArrayList<>();
				relist.add(mpMpriceConfDomain.getMpriceConfValue());
				/**
				 *  valueList:list 集合  mpMpriceConfDomain.getMpriceConfValue() MpMpriceConfDomain 条件中的值
				 *  term:条件   mpMpriceConfDomain.getMpriceConfTerm() MpMpriceConfDomain 条件
				 *  value:判断值  对应 MpMpriceConfDomain 条件中的 对应的字段  比如商品Id 8 商品code,商品分类  1122
				 */
				if (cond(relist, mpMpriceConfDomain.getMpriceConfTerm(), objValue)) {
					//条件成立
					mpMpriceDomain.setMpMpriceConfDomain(mpMpriceConfDomain);
					// Outside reset mode, and when the first type is not goodsNo or skuNo, the
					// loop stops here without copying prices, so setPrice uses the group-level
					// prices.
					if (!"2".equals(mpMpriceDomain.getMpricePro()) && !"goodsNo".equals(confType) && !"skuNo".equals(confType)) {
						break;
					}
					//套用分销组重置价格
					if (null != mpMpriceConfDomain.getMpriceConfPrice() && mpMpriceConfDomain.getMpriceConfPrice().compareTo(BigDecimal.ZERO) > 0) {
						objMap.put("pricesetNprice", mpMpriceConfDomain.getMpriceConfPrice());
						mpMpriceDomain.setMpricePrice(mpMpriceConfDomain.getMpriceConfPrice());
					}
					if (null != mpMpriceConfDomain.getMpriceConfMprice() && mpMpriceConfDomain.getMpriceConfMprice().compareTo(BigDecimal.ZERO) > 0) {
						objMap.put("pricesetMakeprice", mpMpriceConfDomain.getMpriceConfMprice());
						mpMpriceDomain.setMpriceMprice(mpMpriceConfDomain.getMpriceConfMprice());
					}
					if (null != mpMpriceConfDomain.getMpriceConfPricedef() && mpMpriceConfDomain.getMpriceConfPricedef().compareTo(BigDecimal.ZERO) > 0) {
						mpMpriceDomain.setMpricePricedef(mpMpriceConfDomain.getMpriceConfPricedef());
					}
					if (null != mpMpriceConfDomain.getMpriceConfMpricedef() && mpMpriceConfDomain.getMpriceConfMpricedef().compareTo(BigDecimal.ZERO) > 0) {
						mpMpriceDomain.setMpriceMpricedef(mpMpriceConfDomain.getMpriceConfMpricedef());
					}

					// Only the first matching condition is applied to a row.
					break;
				}
			}
		}
		// The group object is shared by all rows, so condition prices copied while pricing one row
		// stay on it for later rows whose own match copies no price.
		setPrice(mpMpriceDomain, objMap);
		return true;
	}


	/**
	 * 分销组 三级价格填充
	 *
	 * @param mpMpriceConfDomain
	 * @param objMap
	 */
	private void makeGoodsPrice(MpMpriceConfDomain mpMpriceConfDomain, Map<String, Object> objMap) {
		// Adds up to six tier entries, one for each positive mpriceConfMpricedef1 to 6; each is
		// typed by its slot name and labelled with the matching "n" name.
		if (null == mpMpriceConfDomain) {
			return;
		}

		// Unchecked cast: any existing value under this key must be a List of RsGoodsPriceDomain,
		// otherwise ClassCastException is thrown when it is used.
		List<RsGoodsPriceDomain> rsGoodsPriceDomainList = (List<RsGoodsPriceDomain>) objMap.get("rsGoodsPriceDomainList");
		if (null == rsGoodsPriceDomainList) {
			rsGoodsPriceDomainList = new ArrayList<>();
		}
		RsGoodsPriceDomain rsGoodsPriceDomain;
		/**
		 * 分销组里面有三级价格设置 填充三级价格
		 * 分销组类型: mpriceConfMpricedef,
		 * 组名称: mpriceConfMpricedefn
		 */
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef1() && mpMpriceConfDomain.getMpriceConfMpricedef1().compareTo(BigDecimal.ZERO) > 0) {
			rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef1");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef1n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef1());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef2() && mpMpriceConfDomain.getMpriceConfMpricedef2().compareTo(BigDecimal.ZERO) > 0) {
			rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef2");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef2n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef2());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef3() && mpMpriceConfDomain.getMpriceConfMpricedef3().compareTo(BigDecimal.ZERO) > 0) {
			rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef3");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef3n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef3());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef4() && mpMpriceConfDomain.getMpriceConfMpricedef4().compareTo(BigDecimal.ZERO) > 0) {
			rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef4");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef4n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef4());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef5() && mpMpriceConfDomain.getMpriceConfMpricedef5().compareTo(BigDecimal.ZERO) > 0) {
			rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef5");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef5n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef5());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		if (null != mpMpriceConfDomain.getMpriceConfMpricedef6() && mpMpriceConfDomain.getMpriceConfMpricedef6().compareTo(BigDecimal.ZERO) > 0) {
			rsGoodsPriceDomain = new RsGoodsPriceDomain();
			rsGoodsPriceDomain.setPricesetPtype("mpriceConfMpricedef6");
			rsGoodsPriceDomain.setPricesetTypename(mpMpriceConfDomain.getMpriceConfMpricedef6n());
			rsGoodsPriceDomain.setPricesetNprice(mpMpriceConfDomain.getMpriceConfMpricedef6());
			rsGoodsPriceDomainList.add(rsGoodsPriceDomain);
		}
		// Written back so that a list created here is stored; every group applied to the row
		// appends again, so entries build up across groups.
		objMap.put("rsGoodsPriceDomainList", rsGoodsPriceDomainList);
	}

	//商品组重置价格数据
	private void setPrice(MpMpriceDomain mpMpriceDomain,Map<String,Object> objMap){
		// Null group or empty row: the row is left unchanged.
		if(null==mpMpriceDomain || MapUtil.isEmpty(objMap)){
			return;
		}
		String flagStr = SupDisUtil.getMap("DdFalgSetting-key",mpMpriceDomain.getTenantCode() + "-price_check-price_check");
		logger.info("setPrice-price_check:", flagStr);
		// With the price_check flag set, the group applies only if its mpriceOpcode equals the
		// row's skuNo and its channelCode equals the row's channelCode; a missing row value is
		// compared as the text "null".
		if(StringUtils.isNotBlank(flagStr)){
			if(StringUtils.equals(mpMpriceDomain.getMpriceOpcode(),String.valueOf(objMap.get("skuNo"))) &&
					StringUtils.equals(mpMpriceDomain.getChannelCode(),String.valueOf(objMap.get("channelCode")))){
				//开始日期判断
				Date currentDate = new Date();
				//开始时间为空
				if(null == mpMpriceDomain.getMpriceSydate() && null != mpMpriceDomain.getMpriceEydate() && !(DateUtils.compareDate(currentDate, mpMpriceDomain.getMpriceEydate()) == 1)){
					return;
				}
				//结束时间为空
				if(null == mpMpriceDomain.getMpriceEydate() && null != mpMpriceDomain.getMpriceSydate() && !(DateUtils.compareDate(mpMpriceDomain.getMpriceSydate(),currentDate) == 1)){
					return;
				}
				//开始时间和结束时间都不为空
				if(null != mpMpriceDomain.getMpriceSydate() && null != mpMpriceDomain.getMpriceEydate() &&
						!((DateUtils.compareDate(mpMpriceDomain.getMpriceSydate(),currentDate) == 1) &&
								(DateUtils.compareDate(currentDate, mpMpriceDomain.getMpriceEydate()) == 1))){
					return;
				}
			}else {
				// Flag set but sku or channel differs: the row keeps its current prices.
				return;
			}
		}

		// Any mode other than "0", "1" or "2" leaves rmoney and rmmoney at zero below, so
		// pricesetNprice is written as 0.
		String pro=mpMpriceDomain.getMpricePro();//类型：0=金额，1=比例，2=重置价格
		if(StringUtils.isBlank(pro)){
			//默认重置价格
			pro="2";
		}
		// Only the exact value "0" skips all writes; blank and any other value go on to reprice.
		String dpriceSync=mpMpriceDomain.getMpriceSync();//商品价格是否同步:0=否，1=是
		if(StringUtils.isBlank(dpriceSync)){
			//默认是
			dpriceSync="1";
		}
		// Values outside 0 to 3 leave the computed prices unscaled.
		Integer ver=mpMpriceDomain.getMpriceVer();//价格保留位数:0=2位,1=1位,2=个位,3=个位向下取整
		if(null==ver){
			//默认保留2位小数
			ver=0;
		}
		// Row prices default to zero when the row lacks the key.
		BigDecimal pricesetMakeprice=BigDecimal.ZERO;//市场价格
		BigDecimal pricesetNprice=BigDecimal.ZERO;//指导价
		BigDecimal pricesetBaseprice=BigDecimal.ZERO;//基础底价
		BigDecimal pricesetAsprice=BigDecimal.ZERO;//分销底价
		BigDecimal pricesetRefrice=BigDecimal.ZERO;//会员价

		// Group adjustments default to zero when unset; they reflect any overrides copied during
		// matching.
		BigDecimal mpricePrice=BigDecimal.ZERO;
		BigDecimal mpriceMprice=BigDecimal.ZERO;
		BigDecimal mpricePricedef=BigDecimal.ZERO;
		BigDecimal mpriceMpricedef=BigDecimal.ZERO;

		Date goodsEdate = null;//活动结束时间
		Date goodsSdate = null;//活动开始时间
		String goodsSp = null;
		if(null != mpMpriceDomain.getMpriceOpcode1()){
			goodsSp =  mpMpriceDomain.getMpriceOpcode1();
		}
		if(null != mpMpriceDomain.getMpriceEydate()){
			goodsEdate =  mpMpriceDomain.getMpriceEydate();//结束时间,为空表示无结束时间
		}
		if(null != mpMpriceDomain.getMpriceSydate()){
			goodsSdate =  mpMpriceDomain.getMpriceSydate();//开始时间,为空表示无开始时间
		}

		if(null!=mpMpriceDomain.getMpricePrice()){
			mpricePrice=mpMpriceDomain.getMpricePrice();
		}
		if(null!=mpMpriceDomain.getMpriceMprice()){
			mpriceMprice=mpMpriceDomain.getMpriceMprice();
		}
		if(null!=mpMpriceDomain.getMpricePricedef()){
			mpricePricedef=mpMpriceDomain.getMpricePricedef();
		}
		if(null!=mpMpriceDomain.getMpriceMpricedef()){
			mpriceMpricedef=mpMpriceDomain.getMpriceMpricedef();
		}

		// The quantity comes from goodsCamount and defaults to 1; text that is not numeric throws
		// NumberFormatException.
		Double goodsNum = new Double(1);//多规格数量
		Object goodsNumObj = objMap.get("goodsCamount");
		if(null!=goodsNumObj){
			goodsNum = Double.valueOf(goodsNumObj.toString());
		}

		//阶梯价：取第一个数量区间命中的阶梯
		if(ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceStairDomainList())){
			// Bounds are inclusive and truncated with intValue; e.g. stairs [1,9] at 50 and
			// [10,99] at 45 with quantity 12 pick 45, which replaces both mpricePrice and
			// mpriceMprice.
			for(MpMpriceStairDomain mpMpriceStairDomain:mpMpriceDomain.getMpMpriceStairDomainList()){
				// A stair missing either bound is never matched.
				if(null!=mpMpriceStairDomain.getMpriceStairStart() && null!=mpMpriceStairDomain.getMpriceStairEnd()) {
					if (goodsNum >= mpMpriceStairDomain.getMpriceStairStart().intValue() && goodsNum <= mpMpriceStairDomain.getMpriceStairEnd().intValue()) {
						mpricePrice = mpMpriceStairDomain.getMpriceStairPrice();
						mpriceMprice = mpMpriceStairDomain.getMpriceStairMprice();
						break;
					}
				}
			}

		}

		// Values are parsed from toString, so a row price held as text that is not numeric throws
		// NumberFormatException.
		Object  pricesetMakepriceObj = objMap.get("pricesetMakeprice");
		if(null!=objMap.get("pricesetMakeprice")){
			pricesetMakeprice=new BigDecimal(pricesetMakepriceObj.toString());
		}
		Object  pricesetNpriceObj = objMap.get("pricesetNprice");
		if(null!=objMap.get("pricesetNprice")){
			pricesetNprice=new BigDecimal(pricesetNpriceObj.toString());
		}
		Object  pricesetBasepriceObj = objMap.get("pricesetBaseprice");
		if(null!=objMap.get("pricesetBaseprice")){
			pricesetBaseprice=new BigDecimal(pricesetBasepriceObj.toString());
		}
		Object  pricesetAspriceObj = objMap.get("pricesetAsprice");
		if(null!=objMap.get("pricesetAsprice")){
			pricesetAsprice=new BigDecimal(pricesetAspriceObj.toString());
		}
		Object  pricesetRefriceObj = objMap.get("pricesetRefrice");
		if(null!=objMap.get("pricesetRefrice")){
			pricesetRefrice=new BigDecimal(pricesetRefriceObj.toString());
		}
		if(null ==pricesetMakeprice){
			pricesetMakeprice = BigDecimal.ZERO;
		}
		if(null ==pricesetNprice){
			pricesetNprice = BigDecimal.ZERO;
		}
		if(null ==pricesetBaseprice){
			pricesetBaseprice = BigDecimal.ZERO;
		}
		if(null ==pricesetAsprice){
			pricesetAsprice = BigDecimal.ZERO;
		}
		if(null ==pricesetRefrice){
			pricesetRefrice = BigDecimal.ZERO;
		}
		// Normalises the shared group's def prices to zero; the change stays on the group object.
		if(null ==mpMpriceDomain.getMpricePricedef()){
			mpMpriceDomain.setMpricePricedef(BigDecimal.ZERO);
		}
		if(null ==mpMpriceDomain.getMpriceMpricedef()){
			mpMpriceDomain.setMpriceMpricedef(BigDecimal.ZERO);
		}
		// Everything from here on runs only when price sync is not "0".
		BigDecimal rmoney=BigDecimal.ZERO;
		if(!"0".equals(dpriceSync)){
			rmoney=BigDecimal.ZERO;
			BigDecimal	money=pricesetNprice;
			BigDecimal	rmmoney=BigDecimal.ZERO;
			BigDecimal	mmoney=pricesetMakeprice;
			BigDecimal	rbmoney=pricesetBaseprice;
			BigDecimal	bmoney=pricesetBaseprice;
			BigDecimal	ramoney=pricesetAsprice;
			BigDecimal	amoney=pricesetAsprice;
			if(null ==money){
				money = BigDecimal.ZERO;
			}
			if(null ==mmoney){
				mmoney = BigDecimal.ZERO;
			}
			if(null ==bmoney){
				bmoney = BigDecimal.ZERO;
			}
			if(null ==amoney){
				amoney = BigDecimal.ZERO;
			}
			// Mode 0 adds the adjustment: pricesetNprice 100 with mpricePrice -10 gives 90.
			if("0".equals(pro)){
				rmoney = money.add(mpricePrice);
				rmmoney = mmoney.add(mpriceMprice);
			}
			else if("1".equals(pro)){
				// Mode 1 takes a percentage: mpricePrice 80 on money 100 gives 0.8 × 100 = 80;
				// dividing by 100 always terminates, so divide without a scale does not throw.
				rmoney = mpricePrice.divide(new BigDecimal("100")).multiply(money);
				rmmoney = mpriceMprice.divide(new BigDecimal("100")).multiply(mmoney);
			}
			else if("2".equals(pro)){
				// Mode 2 replaces the prices outright, and also replaces the base and distribution
				// floor prices, which the other modes keep from the row.
				rmoney=mpricePrice;
				rmmoney=mpriceMprice;
				rbmoney=mpricePricedef;
				ramoney=mpriceMpricedef;
			}
			// ver 0 rounds all four values to two decimals half-up; ver 1 to 3 round only rmoney
			// and rmmoney, e.g. 12.5 becomes 13 under ver 2 and 12.9 becomes 12 under ver 3.
			if(0==ver){
				rmoney=rmoney.setScale(2, BigDecimal.ROUND_HALF_UP);
				rmmoney=rmmoney.setScale(2, BigDecimal.ROUND_HALF_UP);
				ramoney=ramoney.setScale(2, BigDecimal.ROUND_HALF_UP);
				rbmoney=rbmoney.setScale(2, BigDecimal.ROUND_HALF_UP);
			}else if(1==ver){
				rmoney=rmoney.setScale(1, BigDecimal.ROUND_HALF_UP);
				rmmoney=rmmoney.setScale(1, BigDecimal.ROUND_HALF_UP);
			}else if(2==ver){
				rmoney=rmoney.setScale(0, BigDecimal.ROUND_HALF_UP);
				rmmoney=rmmoney.setScale(0, BigDecimal.ROUND_HALF_UP);
			}else if(3==ver){
				rmoney=rmoney.setScale(0, BigDecimal.ROUND_DOWN);
				rmmoney=rmmoney.setScale(0, BigDecimal.ROUND_DOWN);
			}

			// The market price changes only when the market adjustment is non-zero; in mode 2 with
			// mpriceMprice 0, the row keeps its market price instead of getting 0.
			if(mpriceMprice.compareTo(BigDecimal.ZERO) != 0){
				pricesetMakeprice = rmmoney;
			}
			// The guide price is always replaced, even when the result is zero.
			pricesetNprice = rmoney;
			pricesetAsprice = ramoney;
			pricesetBaseprice = rbmoney;

			rmoney=BigDecimal.ZERO;
			money=BigDecimal.ZERO;
			//会员价
			money = pricesetRefrice;
			if(null ==money){
				money = BigDecimal.ZERO;
			}
			if(money.compareTo(BigDecimal.ZERO) > 0){
				if("0".equals(pro)){
					rmoney = money.add(mpricePrice);
				}
				else if("1".equals(pro)){
					rmoney = mpricePrice.divide(new BigDecimal("100")).multiply(money);
				}
				else if("2".equals(pro)){
					rmoney=mpricePrice;
				}
				pricesetRefrice = rmoney;
			}
			// A blank mpriceType is defaulted to "0" on the shared group before it is copied to
			// the row.
			if(StringUtils.isBlank(mpMpriceDomain.getMpriceType())){
				mpMpriceDomain.setMpriceType("0");
			}
			// goodsOriginalPrice is set to the same new guide price; the group's dates, opcode1
			// and stairs go onto the row alongside it.
			objMap.put("pricesetMakeprice",pricesetMakeprice);
			objMap.put("pricesetNprice",pricesetNprice);
			objMap.put("goodsOriginalPrice",pricesetNprice);
			objMap.put("pricesetAsprice",pricesetAsprice);
			objMap.put("pricesetBaseprice",pricesetBaseprice);
			objMap.put("pricesetRefrice",pricesetRefrice);
			objMap.put("mpriceType",mpMpriceDomain.getMpriceType());
			objMap.put("goodsSp",goodsSp);
			objMap.put("goodsEdate",goodsEdate);
			objMap.put("goodsSdate",goodsSdate);
			objMap.put("mpMpriceStairDomainList",mpMpriceDomain.getMpMpriceStairDomainList());
			// Uses the condition recorded during matching; if none was recorded, makeGoodsPrice
			// returns at once.
			makeGoodsPrice(mpMpriceDomain.getMpMpriceConfDomain(),objMap);
			return;
		}
	}

	//按"类型|条件"分组商品条件值
	private Map<String,List<String>> makeConf(List<MpMpriceConfDomain> mpMpriceConfDomainList){
		// Groups condition values by "type|term"; e.g. (goodsNo,=,A), (goodsNo,=,B) and
		// (goodsClass,!=,X) give {"goodsNo|=":[A,B], "goodsClass|!=":[X]}. Null is returned for an
		// empty list.
		if(ListUtil.isEmpty(mpMpriceConfDomainList)){
			return null;
		}
		Map<String,List<String>> map=new HashMap<>();
		for(MpMpriceConfDomain mpMpriceConfDomain:mpMpriceConfDomainList){
			if(StringUtils.isBlank(mpMpriceConfDomain.getMpriceConfTerm())){
				mpMpriceConfDomain.setMpriceConfTerm("=");
			}
			List<String> list = map.get(mpMpriceConfDomain.getMpriceConfType()+"|"+mpMpriceConfDomain.getMpriceConfTerm());
			if(null==list){
				list = new ArrayList<>();
				map.put(mpMpriceConfDomain.getMpriceConfType()+"|"+mpMpriceConfDomain.getMpriceConfTerm(),list);
			}
			list.add(mpMpriceConfDomain.getMpriceConfValue());
		}
		return map;
	}


	//分销组校验：用户级别校验
	private boolean checkMpriceMem(MpMpriceDomain mpMpriceDomain,UserSession userSession){
		// No session always fails; a session with no member conditions passes; otherwise the
		// conditions decide.
		if(null == mpMpriceDomain){
			return false;
		}
		if(null == userSession && ListUtil.isEmpty(mpMpriceDomain.getMpMpriceMemDomainList())){
			return false;
		}
		if(null == userSession && ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceMemDomainList())){
			//没有用户
			return false;
		}
		if(null != userSession && ListUtil.isEmpty(mpMpriceDomain.getMpMpriceMemDomainList())){
			//有用户
			logger.error(".makeMemPrice.checkMpriceMem","无条件价格组--------------------");
			return  true;
		}

		return checkMem(mpMpriceDomain.getMpMpriceMemDomainList(),userSession);
	}

	/**
	 * Stricter than checkMpriceMem: a session with no member conditions fails, so a group passes
	 * only when it has member conditions that match a non-null session.
	 */
	private boolean checkMpriceMemStr(MpMpriceDomain mpMpriceDomain, UserSession userSession) {
		if (null == mpMpriceDomain) {
			return false;
		}

		if (null == userSession && ListUtil.isNotEmpty(mpMpriceDomain.getMpMpriceMemDomainList())) {
			//没有用户
			return false;
		}
		if (null != userSession && ListUtil.isEmpty(mpMpriceDomain.getMpMpriceMemDomainList())) {
			//有用户
			return false;
		}

		return checkMem(mpMpriceDomain.getMpMpriceMemDomainList(), userSession);
	}

	//对象转为属性Map
	private Map<String,Object> makeObject(UserSession userSession){
		if(null == userSession){
			return null;
		}
		return JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(userSession), String.class,Object.class);
	}
	/**
	 * Same conversion for the looked-up user record; null in gives null out.
	 */
	private Map<String,Object> makeObject(UmUserinfoReDomainBean umUserinfoReDomainBean){
		if(null == umUserinfoReDomainBean){
			return null;
		}
		return JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(umUserinfoReDomainBean), String.class,Object.class);
	}
	/**
	 * Tries the session fields first, and only if they fail makes a user lookup and tries that
	 * record's fields; either match is enough.
	 */
	private boolean checkMem( List<MpMpriceMemDomain> mpMpriceMemDomainList,UserSession userSession){
		if(ListUtil.isEmpty(mpMpriceMemDomainList) || null == userSession){
			return false;
		}
		Map<String,Object> objMap=makeObject(userSession);
		Map<String,List<String>> map =makeMem(mpMpriceMemDomainList);


		//账号条件校验
		logger.info("参数objMap",JsonUtil.buildNormalBinder().toJson(objMap));
		logger.info("checkMem 参数map",JsonUtil.buildNormalBinder().toJson(map));
		if(checkConf(map,objMap)){
			logger.info("makeObject checkMem return ",JsonUtil.buildNormalBinder().toJson(map));
			return true;
		}
		//会员类型条件校验
		objMap = makeObject(getUserinfoByCode(userSession.getUserPcode(),userSession.getTenantCode()));
		logger.info("checkMem 参数userSession",JsonUtil.buildNormalBinder().toJson(objMap));
		if(checkConf(map,objMap)){
			logger.info("makeObject checkMem return ",JsonUtil.buildNormalBinder().toJson(map));
			return true;
		}


		return  false;
	}

	/**
	 * Same "type|term" grouping as makeConf, applied to member conditions, with blank terms set to
	 * "=" on the objects.
	 */
	private Map<String,List<String>> makeMem( List<MpMpriceMemDomain> mpMpriceMemDomainList) {
		if (ListUtil.isEmpty(mpMpriceMemDomainList)) {
			return null;
		}
		Map<String, List<String>> map = new HashMap<>();
		for (MpMpriceMemDomain mpMpriceMemDomain : mpMpriceMemDomainList) {
			if (StringUtils.isBlank(mpMpriceMemDomain.getMpriceMemTerm())) {
				mpMpriceMemDomain.setMpriceMemTerm("=");
			}
			List<String> list = map.get(mpMpriceMemDomain.getMpriceMemType() + "|" + mpMpriceMemDomain.getMpriceMemTerm());
			if (null == list) {
				list = new ArrayList<>();
				map.put(mpMpriceMemDomain.getMpriceMemType() + "|" + mpMpriceMemDomain.getMpriceMemTerm(), list);
			}
			list.add(mpMpriceMemDomain.getMpriceMemValue());
		}
		return map;
	}

	/**
	 * A null or empty condition map counts as a pass, so a group with no conditions applies to
	 * every row.
	 */
	private static boolean  checkConf( Map<String,List<String>> map, Object obj){
		if(null==map||map.isEmpty()){
			return true;
		}
		boolean flag=false;

		String term="";
		String key="";
		for(String keys:map.keySet()){
			// The key is split into the property name and the comparison term; a key with no "|"
			// leaves term as it was after the previous key.
			String[] keyStr = keys.split("\\|");
			if(null==keyStr ||keyStr.length==0){
				continue;
			}
			key=keyStr[0];
			if(keyStr.length>1){
				term=keyStr[1];
			}
			// Reads the property named by the key from a map or a bean, such as a row map or a
			// session map.
			Object  objValue = BeanUtils.newForceGetProperty(obj,key);
			List<String> valueList = map.get(keys);
			//逗号分隔的多值逐个比较
			if( (objValue instanceof String) && null!=objValue && objValue.toString().indexOf(",")>0 ){
				String[] otrs=objValue.toString().split("\\,");
				for(String o:otrs){
					if(cond(valueList,term,o)){
						flag=true;
						break;
					}
				}
			}else{
				if(cond(valueList,term,objValue)){
					flag=true;
					break;
				}
			}

		}
		return  flag;
	}
	// 条件比较
	private static boolean cond( List<String> valueList,String term,Object objValue){
		if(ListUtil.isEmpty(valueList)){
			return false;
		}
		if(StringUtils.isBlank(term)){
			term="=";
		}
		boolean flag=true;
		String value = valueList.get(0);
		// "<" passes when the configured value is below the row value: value 5 with row 8 passes,
		// value 5 with row 3 fails.
		if("<".equals(term)){
			if(StringUtils.isBlank(value)){
				value="0";
			}
			if(null==objValue){
				objValue="0";
			}
			if(Integer.valueOf(value)>=Integer.valueOf(objValue.toString())){
				flag=false;
			}
		}else if(">".equals(term)){
			if(StringUtils.isBlank(value)){
				value="0";
			}
			if(null==objValue){
				objValue="0";
			}
			if(Integer.valueOf(value)<=Integer.valueOf(objValue.toString())){
				flag=false;
			}

		}else if(">=".equals(term)){
			if(StringUtils.isBlank(value)){
				value="0";
			}
			if(null==objValue){
				objValue="0";
			}
			if(Integer.valueOf(value)<Integer.valueOf(objValue.toString())){
				flag=false;
			}

		}else if("=<".equals(term)){
			if(StringUtils.isBlank(value)){
				value="0";
			}
			if(null==objValue){
				objValue="0";
			}
			if(Integer.valueOf(value)>Integer.valueOf(objValue.toString())){
				flag=false;
			}

		}else if("!=".equals(term)){
			if(null==objValue){
				objValue="";
			}
			if(valueList.contains(objValue.toString())){
				flag=false;
			}
		}else {
			if(null==objValue){
				objValue="";
			}
			if(!valueList.contains(objValue.toString())){
				flag=false;
			}
		}

		return flag;
	}
	/**
	 * 商品组条件校验 新的
	 * @param rsSkuReDomainList
	 * @param userSession
	 * @param channelCode
	 * @param tenantCode
	 * @return
	 */
	public List<Map<String, Object>> makeMemPriceNew(List<Map<String, Object>> rsSkuReDomainList, UserSession userSession, String channelCode, String tenantCode) {
		// Empty input or a blank tenant returns null; this variant also sorts groups by weight and
		// skips groups outside their date window before matching.
		if (ListUtil.isEmpty(rsSkuReDomainList) || StringUtils.isBlank(tenantCode)) {
			logger.debug("makeMemPrice.makeMemPriceNew.makeMemPriceNew", "isnull");
			return null;
		}
		//查询租户是否启用旧商品组方式
		String check = getChannelSort(tenantCode, "check", "check");
		//查询个人分销等级设置
		String flagStr = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + "-price_check-price_check");
		String va = "all";
		String goodsClass = (String) rsSkuReDomainList.get(0).get("goodsClass");
		if(StringUtils.isNotBlank(goodsClass)){
			va = goodsClass;
		}
		if (StringUtils.isNotBlank(channelCode)) {
			va = channelCode;
		}
		// 判断会员查询组
		String memberMcode = "";
		if (null != userSession) {
			memberMcode = userSession.getUserinfoParentCode();
		}
		if (StringUtils.isNotBlank(memberMcode)) {
			va = memberMcode;
		}

		List<MpMpriceDomain> mpriceList = null;

		// The tenant's "check" flag selects per-goods lookups whose final key part comes from the
		// user's organisation, road or area code.
		if (StringUtils.isNotBlank(check)) {//旧sku组
			mpriceList = new ArrayList<>();
			Map<String,String> mapstr=new HashMap<>();//根据goodsno   查询redis key,只查询一次
			for(Map<String,Object> objMap:rsSkuReDomainList){
				// For one fixed tenant code, a guide price of zero or less is replaced by the
				// market price before any group is applied.
				if (SearchengineCon.getDecimal(objMap.get("pricesetNprice")).compareTo(BigDecimal.ZERO) <= 0 && tenantCode.equals("2022071500000001")) {
					//会员价不大于0时取原价
					objMap.put("pricesetNprice", objMap.get("pricesetMakeprice"));
				}
				String goodsNo = (String) objMap.get("goodsNo");
				if( StringUtils.isNotBlank(goodsNo)){
					mapstr.put(goodsNo, goodsNo);
				}
			}
			logger.info("makeWhWarNewhouse.makeMemPriceNew-----",JsonUtil.buildNormalBinder().toJson(mapstr));
			// Without a session, nothing is looked up here, and the method returns the rows after
			// the price fix above.
			if(MapUtil.isNotEmpty(mapstr) && null != userSession) {
				for (String key : mapstr.keySet()) {
					va = key;
					logger.info("makeMemPrice.makeMemPrice",cachekeyNew + "-" + tenantCode + "-" + va+"---"+userSession.getUserinfoOcode());
					// For each goods number the keys are tried in the order organisation code,
					// road code, area code; the first non-empty list is used, e.g.
					// "new-ChannelCode-TenantCode-T-G---O".
					List<MpMpriceDomain> userinfoOcodeList = SupDisUtil.getListJson(cachekeyNew + "-" + tenantCode + "-" + va+"---"+userSession.getUserinfoOcode(), MpMpriceDomain.class);
					if (ListUtil.isNotEmpty(userinfoOcodeList)) {
						mpriceList.addAll(userinfoOcodeList);
						continue;
					}
					logger.info("makeMemPrice.makeMemPrice",cachekeyNew + "-" + tenantCode + "-" + va+"---"+userSession.getRoleCode());
					List<MpMpriceDomain> roadCodeList = SupDisUtil.getListJson(cachekeyNew + "-" + tenantCode + "-" + va+"---"+userSession.getRoadCode(), MpMpriceDomain.class);
					if (ListUtil.isNotEmpty(roadCodeList)) {
						mpriceList.addAll(roadCodeList);
						continue;
					}
					logger.info("makeMemPrice.makeMemPrice",cachekeyNew + "-" + tenantCode + "-" + va+"---"+userSession.getAreaCode());
					List<MpMpriceDomain> areaCodeList = SupDisUtil.getListJson(cachekeyNew + "-" + tenantCode + "-" + va+"---"+userSession.getAreaCode(), MpMpriceDomain.class);
					if (ListUtil.isNotEmpty(areaCodeList)) {
						mpriceList.addAll(areaCodeList);
					}
				}
			}
			if (ListUtil.isEmpty(mpriceList)) {
				return rsSkuReDomainList;
			}
		} else {
			// The paths below work the same way as in makeMemPrice.
			if (StringUtils.isNotBlank(flagStr)) {
				//直营店不参与营销
				if (null != userSession && StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())) {
					logger.debug("直营店不参与营销--------00000", userSession.getUserPcode());
				} else {
					mpriceList = new ArrayList<>();
					List<MpMpriceDomain> queryCacheList = null;
					UmUserinfoReDomainBean userinfoByCode = null == userSession ? null : getUserinfoByCode(userSession.getUserPcode(), tenantCode);
					if (null != userinfoByCode && StringUtils.isNotBlank(userinfoByCode.getUserinfoScope())) {
						memberMcode = userinfoByCode.getUserinfoScope();
					}
					for (Map<String, Object> stringObjectMap : rsSkuReDomainList) {
						String mapToJson = JsonUtil.buildNormalBinder().toJson(stringObjectMap);
						RsResourceGoodsReDomain rsResourceGoodsReDomain = JsonUtil.buildNormalBinder().getJsonToObject(mapToJson, RsResourceGoodsReDomain.class);
						//多规格判断
						RsSkuDomain rsSkuDomain = new RsSkuDomain();
						try {
							BeanUtils.copyAllPropertys(rsSkuDomain, rsResourceGoodsReDomain);
						} catch (Exception e) {
							e.printStackTrace();
						}
						rsResourceGoodsReDomain.setRsSkuDomainList(Arrays.asList(rsSkuDomain));
						rsSkuOneService.makeSkuOne(rsResourceGoodsReDomain, userSession);
						stringObjectMap.put("goodsMinnum", rsResourceGoodsReDomain.getGoodsMinnum());
						queryCacheList = SupDisUtil.getListJson(cachekeyNew + "-" + tenantCode + "--" + stringObjectMap.get("channelCode") + "-" + memberMcode + "-" + stringObjectMap.get("goodsNo"), MpMpriceDomain.class);
						if (ListUtil.isNotEmpty(queryCacheList)) {
							mpriceList.addAll(queryCacheList);
						}
					}
					if (ListUtil.isEmpty(mpriceList)) {
						return rsSkuReDomainList;
					}
				}
			} else {
				mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-" + va, MpMpriceDomain.class);
				if (ListUtil.isEmpty(mpriceList) && !"all".equals(va)) {
					//查是否有全部的商品
					mpriceList = SupDisUtil.getMapListJson(mprkey, tenantCode + "-all", MpMpriceDomain.class);
				}
				if (ListUtil.isEmpty(mpriceList)) {
					return rsSkuReDomainList;
				}
			}
		}
		// Ascending weight means heavier groups are applied later and overwrite lighter ones on
		// the same row; every group needs a non-null weight or sorting throws
		// NullPointerException.
		mprDomainsort(mpriceList);
		// An exception from any group, including one from date parsing or pricing, stops the
		// remaining groups; it is logged and the rows come back as priced so far.
		try {
			// Formatting and then parsing cuts the current time and the group dates to whole
			// seconds, so the window checks work at second precision.
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (MpMpriceDomain mpMpriceDomain : mpriceList) {
				if (null == mpMpriceDomain) {
					continue;
				}
				String nowStr = sd.format(new Date());
				Date now = sd.parse(nowStr);
				if(null!=mpMpriceDomain.getMpriceSydate()){
					String startStr = sd.format(mpMpriceDomain.getMpriceSydate());
					Date startDate= sd.parse(startStr);
					// The start is inclusive: a group starting at the current second applies.
					if(now.compareTo(startDate)<0){
						logger.debug("---------------------" + " makeMemPrice.makeMemPrice！---------------------",mpMpriceDomain.getMpriceCode());
						continue ;
					}
				}
				if(null!=mpMpriceDomain.getMpriceEydate()){
					String endStr = sd.format(mpMpriceDomain.getMpriceEydate());
					Date endDate= sd.parse(endStr);
					// The end is inclusive: a group ending at the current second still applies.
					if(now.compareTo(endDate)>0){
						logger.debug("---------------------" + " makeMemPrice.makeMemPrice22！---------------------",mpMpriceDomain.getMpriceCode());
						continue ;
					}
				}
				//组条件校验
				if (checkMpriceMem(mpMpriceDomain, userSession)) {
					makePric(mpMpriceDomain, rsSkuReDomainList);
				}
			}
		}catch (Exception e){
			logger.debug("makeMemPrice.Exception.mpMpriceList1111",JsonUtil.buildNormalBinder().toJson(mpriceList)+"rsSkuReDomain"+JsonUtil.buildNormalBinder().toJson(rsSkuReDomainList)+"userSession"+JsonUtil.buildNormalBinder().toJson(userSession));
		}
		return rsSkuReDomainList;
	}

	// 按 mpriceWeight 升序排序
	private List<MpMpriceDomain> mprDomainsort(List<MpMpriceDomain> mlist) {
		if (ListUtil.isEmpty(mlist)) {
			return null;
		}
		Collections.sort(mlist, new Comparator<MpMpriceDomain>() {
			@Override
			public int compare(MpMpriceDomain arg0, MpMpriceDomain arg1) {
				if (arg0.getMpriceWeight().intValue() > arg1.getMpriceWeight().intValue()) {
					return 1;
				} else if (arg0.getMpriceWeight().intValue() < arg1.getMpriceWeight().intValue()) {
					return -1;
				} else {
					return arg0.getMpriceWeight().compareTo(arg0.getMpriceWeight());
				}
			}
		});
		return mlist;
	}

	/**
	 * Builds the field tenant-type-code, e.g. ("T","check","check") gives "T-check-check", and
	 * reads it from the "DdFalgSetting-key" map; a blank argument gives null.
	 */
	public static String getChannelSort(String tenantCode, String flagSettingType, String flagSettingCode) {
		if(StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)){
			return null;
		}
		//根据租户查询缓存
		String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
		return SupDisUtil.getMap("DdFalgSetting-key",field);
	}
	/**
	 * Sends the group as JSON under API code mpr.mpMprice.saveMpMprice; the returned bean carries
	 * the result.
	 */
	public HtmlJsonReBean saveMpMprice(MpMpriceDomain mpMpriceDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.saveMpMprice");
		pmap.putParamToJson("mpMpriceDomain", mpMpriceDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Fetches one group by id; the reply is deserialized as MpMpriceReDomain.
	 */
	public MpMpriceReDomain getMpMprice(Integer mpriceId) {

		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.getMpMprice");
		pmap.putParam("mpriceId", mpriceId);

		return (MpMpriceReDomain) htmlIBaseService.senReObject(pmap, MpMpriceReDomain.class);
	}
	/**
	 * Sends the tenant, the condition code, the new and old data states, and an extra map as JSON.
	 */
	public HtmlJsonReBean updateMpMpriceConfStateByCode(String tenantCode, String mpriceConfCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceConfStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceConfCode", mpriceConfCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Member-condition writes follow the same pattern, with the domain object sent as JSON.
	 */
	public HtmlJsonReBean saveMpMpriceMem(MpMpriceMemDomain mpMpriceMemDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.saveMpMpriceMem");
		pmap.putParamToJson("mpMpriceMemDomain", mpMpriceMemDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean updateMpMpriceMem(MpMpriceMemDomain mpMpriceMemDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceMem");
		pmap.putParamToJson("mpMpriceMemDomain", mpMpriceMemDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Fetches one member condition by id.
	 */
	public MpMpriceMemReDomain getMpMpriceMem(Integer mpriceMemId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.getMpMpriceMem");
		pmap.putParam("mpriceMemId", mpriceMemId);

		return (MpMpriceMemReDomain) htmlIBaseService.senReObject(pmap, MpMpriceMemReDomain.class);
	}
	public HtmlJsonReBean deleteMpMpriceMem(Integer mpriceMemId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMpriceMem");
		pmap.putParam("mpriceMemId", mpriceMemId);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Sends the id list as a plain parameter, not as JSON.
	 */
	public HtmlJsonReBean deleteMpMpriceMemByIds(List<Integer> mpriceMemIds) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMpriceMemByIds");
		pmap.putParam("mpriceMemIds", mpriceMemIds);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean deleteMpMpriceConfByIds(List<Integer> mpriceConfIds) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMpriceConfByIds");
		pmap.putParam("mpriceConfIds", mpriceConfIds);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Paged query; the filter map is sent as JSON and the result is typed as MpMpriceMemReDomain.
	 */
	public SupQueryResult<MpMpriceMemReDomain> queryMpMpriceMemPage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.queryMpMpriceMemPage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, MpMpriceMemReDomain.class);
	}
	public HtmlJsonReBean updateMpMprice(MpMpriceDomain mpMpriceDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMprice");
		pmap.putParamToJson("mpMpriceDomain", mpMpriceDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Batch save of groups; the whole list is sent as one JSON parameter.
	 */
	public HtmlJsonReBean saveMpMpriceBatch(List<MpMpriceDomain> mpMpriceDomainList) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.saveMpMpriceBatch");
		pmap.putParamToJson("mpMpriceDomainList", mpMpriceDomainList);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean saveMpMpriceMemBatch(List<MpMpriceMemDomain> mpMpriceMemDomainList) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.saveMpMpriceMemBatch");
		pmap.putParamToJson("mpMpriceMemDomainList", mpMpriceMemDomainList);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Group state change by tenant and code, carrying both new and old states.
	 */
	public HtmlJsonReBean updateMpMpriceStateByCode(String tenantCode, String mpriceCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceCode", mpriceCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public MpMpriceMemReDomain getMpMpriceMemByCode(String tenantCode, String mpriceMemCode) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.getMpMpriceMemByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceMemCode", mpriceMemCode);

		return (MpMpriceMemReDomain) htmlIBaseService.senReObject(pmap, MpMpriceMemReDomain.class);
	}
	public HtmlJsonReBean saveMpMpriceConf(MpMpriceConfDomain mpMpriceConfDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.saveMpMpriceConf");
		pmap.putParamToJson("mpMpriceConfDomain", mpMpriceConfDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Paged group query; the filter map goes as JSON.
	 */
	public SupQueryResult<MpMpriceReDomain> queryMpMpricePage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.queryMpMpricePage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, MpMpriceReDomain.class);
	}
	public HtmlJsonReBean saveMpMpriceConfBatch(List<MpMpriceConfDomain> mpMpriceConfDomainList) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.saveMpMpriceConfBatch");
		pmap.putParamToJson("mpMpriceConfDomainList", mpMpriceConfDomainList);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean deleteMpMpriceMemByCode(String tenantCode, String mpriceMemCode) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMpriceMemByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceMemCode", mpriceMemCode);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * State change by id, carrying both new and old states.
	 */
	public HtmlJsonReBean updateMpMpriceState(Integer mpriceId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceState");
		pmap.putParam("mpriceId", mpriceId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean updateMpMpriceMemState(Integer mpriceMemId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceMemState");
		pmap.putParam("mpriceMemId", mpriceMemId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean updateMpMpriceMemStateByCode(String tenantCode, String mpriceMemCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceMemStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceMemCode", mpriceMemCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean deleteMpMprice(Integer mpriceId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMprice");
		pmap.putParam("mpriceId", mpriceId);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Looks a group up by tenant and group code rather than by id.
	 */
	public MpMpriceReDomain getMpMpriceByCode(String tenantCode, String mpriceCode) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.getMpMpriceByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceCode", mpriceCode);

		return (MpMpriceReDomain) htmlIBaseService.senReObject(pmap, MpMpriceReDomain.class);
	}
	public HtmlJsonReBean deleteMpMpriceByCode(String tenantCode, String mpriceCode) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMpriceByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceCode", mpriceCode);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public HtmlJsonReBean deleteMpMpriceConfByCode(String tenantCode, String mpriceConfCode) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMpriceConfByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceConfCode", mpriceConfCode);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public MpMpriceConfReDomain getMpMpriceConf(Integer mpriceConfId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.getMpMpriceConf");
		pmap.putParam("mpriceConfId", mpriceConfId);

		return (MpMpriceConfReDomain) htmlIBaseService.senReObject(pmap, MpMpriceConfReDomain.class);
	}
	/**
	 * Paged query of goods conditions.
	 */
	public SupQueryResult<MpMpriceConfReDomain> queryMpMpriceConfPage(Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.queryMpMpriceConfPage");
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendReSupObject(pmap, MpMpriceConfReDomain.class);
	}
	public HtmlJsonReBean deleteMpMpriceConf(Integer mpriceConfId) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.deleteMpMpriceConf");
		pmap.putParam("mpriceConfId", mpriceConfId);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	public MpMpriceConfReDomain getMpMpriceConfByCode(String tenantCode, String mpriceConfCode) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.getMpMpriceConfByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("mpriceConfCode", mpriceConfCode);

		return (MpMpriceConfReDomain) htmlIBaseService.senReObject(pmap, MpMpriceConfReDomain.class);
	}
	public HtmlJsonReBean updateMpMpriceConf(MpMpriceConfDomain mpMpriceConfDomain) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceConf");
		pmap.putParamToJson("mpMpriceConfDomain", mpMpriceConfDomain);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Goods-condition state change by id, with new and old states.
	 */
	public HtmlJsonReBean updateMpMpriceConfState(Integer mpriceConfId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.updateMpMpriceConfState");
		pmap.putParam("mpriceConfId", mpriceConfId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);

		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * Sends the API code with no parameters.
	 */
	public HtmlJsonReBean queryMpriceLoadCache() {
		PostParamMap<String,Object> pmap=new PostParamMap<String,Object>("mpr.mpMprice.queryMpriceLoadCache");
		
		return htmlIBaseService.sendMesReBean(pmap);
	}
	/**
	 * User lookup used by the pricing paths for scope, area and road codes and for
	 * member-condition matching; each call is a separate request through htmlIBaseService.
	 */
	public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.getUserinfoByCode");
		pmap.putParam("userinfoCode", userinfoCode);
		pmap.putParam("tenantCode", tenantCode);

		return (UmUserinfoReDomainBean) htmlIBaseService.senReObject(pmap, UmUserinfoReDomainBean.class);
	}
}
