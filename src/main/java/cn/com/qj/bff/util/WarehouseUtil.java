/*
 * Finds the first warehouse-directory record (WhUserwhDomain) whose configured conditions a SKU
 * satisfies, and, unless the record's userwhUpro is "all", whose member conditions a user also
 * satisfies. Records arrive as JSON lists in the values of a cache hash. For each record, a
 * per-record key hash names the condition fields as "field-operator", and a per-record value hash
 * holds the configured values that cond looks up. The makeWhUserwh overloads fetch the key hashes
 * remotely through DisUtil, while newMakeWhUserwh takes them from caller-supplied maps. SKU and
 * user objects are flattened to property maps by a JSON round trip; checkConf requires every
 * condition to pass and cond evaluates one.
 */
package cn.com.qj.bff.util;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoDomainBean;
import cn.com.qj.bff.domain.wh.WhUserwhDomain;

import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import com.yqbsoft.laser.service.esb.core.support.BaseServiceImpl;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseUtil extends BaseServiceImpl {
	
	/**
	 * Prefix for the debug log keys written by the makeWhUserwh and newMakeWhUserwh methods.
	 */
	public static final String SYS_CODE = "whcms.conttitle.con.WarehouseUtil";
	/**
	 * Name of the cache hash whose values are JSON lists of WhUserwhDomain records; the
	 * makeWhUserwh overloads without a ddMap argument read it whole.
	 */
	private String userwhCodeCachekey = WhStoreConstants.WHUSERWHCONF;
	/**
	 * The next four prefixes get "-<userwhCode>-<tenantCode>" appended per record. The key hashes
	 * list the condition fields for the SKU (conf) and user (mem) checks, and the value hashes
	 * hold the configured values that cond looks up.
	 */
	private String userwhCodeCachekey_key = WhStoreConstants.WHUSERWHCONFKEY;
	private String userwhCodeCachekey_value = WhStoreConstants.WHUSERWHCONFVALUE;
	private String userwhCodeMemCachekey_key = WhStoreConstants.WHUSERWHMEMKEY;
	private String userwhCodeMemCachekey_value = WhStoreConstants.WHUSERWHMEMVALUE;
	
	/**
	 * 典型商品库存目录关联
	 * @param rsSkuReDomain
	 * @param umUserinfoDomainBean
	 * @return
	 */
	public WhUserwhDomain makeWhUserwh(RsSkuReDomain rsSkuReDomain, UmUserinfoDomainBean umUserinfoDomainBean){
		// Either argument null gives null without touching the cache.
		if(null == rsSkuReDomain || null == umUserinfoDomainBean){
			logger.debug(WarehouseUtil.SYS_CODE+".makeWhUserwh", "is null");
			return null;
		}
		// Both maps are built once before the loop and reused for every record checked.
		Map<String, Object> objMap = makeObject(rsSkuReDomain);
		Map<String, Object> objMapMem = makeObjectMem(umUserinfoDomainBean);

		// Each value of this hash is parsed as a JSON list and its keys serve only for iteration,
		// so records are tried in the returned map's key order, then list order, and the first
		// record that passes is returned.
		Map<String, String> ddMap = DisUtil.getMapAll(userwhCodeCachekey);
		if(MapUtil.isNotEmpty(ddMap)){
			for (String key : ddMap.keySet()) {
				List<WhUserwhDomain> whUserwhDomainList = JsonUtil.buildNormalBinder().getJsonToList(ddMap.get(key),
						WhUserwhDomain.class);
				if (ListUtil.isNotEmpty(whUserwhDomainList)) {
					for (WhUserwhDomain whUserwhDomain : whUserwhDomainList) {
						Map<String, String> keymap = DisUtil.getRemotMapAll(
								userwhCodeCachekey_key + "-" + whUserwhDomain.getUserwhCode()
										+ "-" + whUserwhDomain.getTenantCode());
						String valuemap = this.userwhCodeCachekey_value + "-"  + whUserwhDomain.getUserwhCode()
								+ "-" +whUserwhDomain.getTenantCode();

						// SKU conditions come first; a record with no key hash or a blank
						// value-hash name counts as passing (see checkConf).
						if (checkConf(keymap, valuemap, objMap ,whUserwhDomain)) {
							// "all" skips the user check, so the SKU conditions alone decide the
							// match.
							if(StringUtils.isNotBlank(whUserwhDomain.getUserwhUpro()) && "all".equals(whUserwhDomain.getUserwhUpro())){
								return whUserwhDomain;
							}
							// Otherwise the user's properties must also pass this record's member
							// conditions; failing here moves on to the next record.
							Map<String, String> keymapMem = DisUtil.getRemotMapAll(
									this.userwhCodeMemCachekey_key + "-" + whUserwhDomain.getUserwhCode()
											+ "-" + whUserwhDomain.getTenantCode());
							String valuemapMem = this.userwhCodeMemCachekey_value + "-" + whUserwhDomain.getUserwhCode()
									+ "-" +whUserwhDomain.getTenantCode();
							if (checkConf(keymapMem, valuemapMem, objMapMem,whUserwhDomain)) {
								return whUserwhDomain;
							}
						}
					}
				}
			}
		}
		// Reached when no record matched or the cache hash was empty.
		logger.debug(WarehouseUtil.SYS_CODE+".makeWhUserwh111111111111", "is null");
		return null;
	}

	/**
	 * 典型商品库存目录关联
	 * @param objMap
	 * @param objMapMem
	 * @return
	 */
	public WhUserwhDomain makeWhUserwh(Map<String, Object> objMap, Map<String, Object> objMapMem){
		// Same search as the first overload, with the SKU and user already flattened by the
		// caller.
		if(null == objMap || null == objMapMem){
			logger.debug(WarehouseUtil.SYS_CODE+".makeWhUserwh", "is null");
			return null;
		}

		Map<String, String> ddMap = DisUtil.getMapAll(userwhCodeCachekey);
		if(MapUtil.isNotEmpty(ddMap)){
			for (String key : ddMap.keySet()) {
				List<WhUserwhDomain> whUserwhDomainList = JsonUtil.buildNormalBinder().getJsonToList(ddMap.get(key),
						WhUserwhDomain.class);
				if (ListUtil.isNotEmpty(whUserwhDomainList)) {
					for (WhUserwhDomain whUserwhDomain : whUserwhDomainList) {
						Map<String, String> keymap = DisUtil.getRemotMapAll(
								userwhCodeCachekey_key + "-" + whUserwhDomain.getUserwhCode()
										+ "-" + whUserwhDomain.getTenantCode());
						String valuemap = this.userwhCodeCachekey_value + "-"  + whUserwhDomain.getUserwhCode()
								+ "-" +whUserwhDomain.getTenantCode();
						if (checkConf(keymap, valuemap, objMap,whUserwhDomain)) {
							if(StringUtils.isNotBlank(whUserwhDomain.getUserwhUpro()) && "all".equals(whUserwhDomain.getUserwhUpro())){
								return whUserwhDomain;
							}
							Map<String, String> keymapMem = DisUtil.getRemotMapAll(
									this.userwhCodeMemCachekey_key + "-" + whUserwhDomain.getUserwhCode()
											+ "-" + whUserwhDomain.getTenantCode());
							String valuemapMem = this.userwhCodeMemCachekey_value + "-" + whUserwhDomain.getUserwhCode()
									+ "-" +whUserwhDomain.getTenantCode();
							if (checkConf(keymapMem, valuemapMem, objMapMem,whUserwhDomain)) {
								return whUserwhDomain;
							}
						}
					}
				}
			}
		}
		logger.debug(WarehouseUtil.SYS_CODE+".makeWhUserwh111111111111", "is null");
		return null;
	}
	
	/**
	 * 典型商品库存目录关联
	 * @param rsSkuDomain
	 * @param umUserinfoDomainBean
	 * @return
	 */
	public WhUserwhDomain makeWhUserwh(RsSkuDomain rsSkuDomain, UmUserinfoDomainBean umUserinfoDomainBean){
		// Same search for an RsSkuDomain; only the flattening of the SKU differs.
		if(null == rsSkuDomain || null == umUserinfoDomainBean){
			logger.debug(WarehouseUtil.SYS_CODE+".makeWhUserwh", "is null");
			return null;
		}
		Map<String, Object> objMap = makeObject(rsSkuDomain);
		Map<String, Object> objMapMem = makeObjectMem(umUserinfoDomainBean);
 
		Map<String, String> ddMap = DisUtil.getMapAll(userwhCodeCachekey);
		if(MapUtil.isNotEmpty(ddMap)){
			for (String key : ddMap.keySet()) {
				List<WhUserwhDomain> whUserwhDomainList = JsonUtil.buildNormalBinder().getJsonToList(ddMap.get(key),
						WhUserwhDomain.class);
				if (ListUtil.isNotEmpty(whUserwhDomainList)) {
					for (WhUserwhDomain whUserwhDomain : whUserwhDomainList) {
						Map<String, String> keymap = DisUtil.getRemotMapAll(
								userwhCodeCachekey_key + "-" + whUserwhDomain.getUserwhCode()
										+ "-" + whUserwhDomain.getTenantCode());
						String valuemap = this.userwhCodeCachekey_value + "-"  + whUserwhDomain.getUserwhCode()
								+ "-" +whUserwhDomain.getTenantCode();

						if (checkConf(keymap, valuemap, objMap ,whUserwhDomain)) {
							if(StringUtils.isNotBlank(whUserwhDomain.getUserwhUpro()) && "all".equals(whUserwhDomain.getUserwhUpro())){
								return whUserwhDomain;
							}
							Map<String, String> keymapMem = DisUtil.getRemotMapAll(
									this.userwhCodeMemCachekey_key + "-" + whUserwhDomain.getUserwhCode()
											+ "-" + whUserwhDomain.getTenantCode());
							String valuemapMem = this.userwhCodeMemCachekey_value + "-" + whUserwhDomain.getUserwhCode()
									+ "-" +whUserwhDomain.getTenantCode();
							if (checkConf(keymapMem, valuemapMem, objMapMem,whUserwhDomain)) {
								return whUserwhDomain;
							}
						}
					}
				}
			}
		}
		logger.debug(WarehouseUtil.SYS_CODE+".makeWhUserwh111111111111", "is null");
		return null;
	}
	/***
	 * 典型商品库存目录关联
	 * @param objMap
	 * @param umUserinfoDomainBean
	 * @param ddMap
	 * @return
	 */
	public WhUserwhDomain makeWhUserwh(  Map<String, Object> objMap, UmUserinfoDomainBean umUserinfoDomainBean,  Map<String, String> ddMap){
		// Unlike the overloads above, records come from the caller's ddMap instead of the cache,
		// and a null or empty ddMap gives null.
		if(null == objMap || null == umUserinfoDomainBean ||  MapUtil.isEmpty(ddMap)){
			logger.debug(WarehouseUtil.SYS_CODE+".makeWhUserwh", "is null");
			return null;
		}

		Map<String, Object> objMapMem = makeObjectMem(umUserinfoDomainBean);

		if(MapUtil.isNotEmpty(ddMap)){
			for (String key : ddMap.keySet()) {
				List<WhUserwhDomain> whUserwhDomainList = JsonUtil.buildNormalBinder().getJsonToList(ddMap.get(key),
						WhUserwhDomain.class);
				if (ListUtil.isNotEmpty(whUserwhDomainList)) {
					for (WhUserwhDomain whUserwhDomain : whUserwhDomainList) {
						Map<String, String> keymap = DisUtil.getRemotMapAll(
								userwhCodeCachekey_key + "-" + whUserwhDomain.getUserwhCode()
										+ "-" + whUserwhDomain.getTenantCode());
						String valuemap = this.userwhCodeCachekey_value + "-"  + whUserwhDomain.getUserwhCode()
								+ "-" +whUserwhDomain.getTenantCode();
						if (checkConf(keymap, valuemap, objMap,whUserwhDomain)) {
							if(StringUtils.isNotBlank(whUserwhDomain.getUserwhUpro()) && "all".equals(whUserwhDomain.getUserwhUpro())){
								return whUserwhDomain;
							}
							Map<String, String> keymapMem = DisUtil.getRemotMapAll(
									this.userwhCodeMemCachekey_key + "-" + whUserwhDomain.getUserwhCode()
											+ "-" + whUserwhDomain.getTenantCode());
							String valuemapMem = this.userwhCodeMemCachekey_value + "-" + whUserwhDomain.getUserwhCode()
									+ "-" +whUserwhDomain.getTenantCode();
							if (checkConf(keymapMem, valuemapMem, objMapMem,whUserwhDomain)) {
								return whUserwhDomain;
							}
						}
					}
				}
			}
		}

		return null;
	}
	/**
	 *  典型商品库存目录关联
	 * @param objMap
	 * @param umUserinfoDomainBean
	 * @param ddMap
	 * @param keymaps
	 * @param keymapMems
	 * @return
	 */
	public WhUserwhDomain newMakeWhUserwh(Map<String, Object> objMap, UmUserinfoDomainBean umUserinfoDomainBean,
										  Map<String, String> ddMap, Map<String, Map<String, String>> keymaps, Map<String, Map<String, String>> keymapMems) {

		// Works like the ddMap overload, but keymaps and keymapMems replace the remote key-hash
		// fetches; both must be non-null once the loop reaches a record.
		if(null == objMap || null == umUserinfoDomainBean ||  MapUtil.isEmpty(ddMap)){
			logger.debug(WarehouseUtil.SYS_CODE+".newMakeWhUserwh", "is null");
			return null;
		}


		Map<String, Object> objMapMem = makeObjectMem(umUserinfoDomainBean);

		if(MapUtil.isNotEmpty(ddMap)){
			for (String key : ddMap.keySet()) {
				List<WhUserwhDomain> whUserwhDomainList = JsonUtil.buildNormalBinder().getJsonToList(ddMap.get(key),
						WhUserwhDomain.class);
				if (ListUtil.isNotEmpty(whUserwhDomainList)) {
					for (WhUserwhDomain whUserwhDomain : whUserwhDomainList) {
						// Looked up by "<userwhCode>-<tenantCode>"; a record missing from keymaps
						// gets a null key hash, which checkConf treats as passing.
						Map<String, String> keymap = keymaps.get(whUserwhDomain.getUserwhCode()
										+ "-" + whUserwhDomain.getTenantCode());
						// The value hash is still read remotely inside cond, so only the key
						// hashes come from the caller.
						String valuemap = this.userwhCodeCachekey_value + "-"  + whUserwhDomain.getUserwhCode()
								+ "-" +whUserwhDomain.getTenantCode();
						if (checkConf(keymap, valuemap, objMap,whUserwhDomain)) {
							if(StringUtils.isNotBlank(whUserwhDomain.getUserwhUpro()) && "all".equals(whUserwhDomain.getUserwhUpro())){
								return whUserwhDomain;
							}
							Map<String, String> keymapMem = keymapMems.get(whUserwhDomain.getUserwhCode()
											+ "-" + whUserwhDomain.getTenantCode());
							String valuemapMem = this.userwhCodeMemCachekey_value + "-" + whUserwhDomain.getUserwhCode()
									+ "-" +whUserwhDomain.getTenantCode();
							if (checkConf(keymapMem, valuemapMem, objMapMem,whUserwhDomain)) {
								return whUserwhDomain;
							}
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 *  典型商品库存目录关联
	 * @param objMap
	 * @param userSession
	 * @param ddMap
	 * @param keymaps
	 * @param keymapMems
	 * @return
	 */
	public WhUserwhDomain newMakeWhUserwh(Map<String, Object> objMap, UserSession  userSession,
										  Map<String, String> ddMap, Map<String, Map<String, String>> keymaps, Map<String, Map<String, String>> keymapMems) {

		if(null == objMap || null == userSession ||  MapUtil.isEmpty(ddMap)){
			logger.debug(WarehouseUtil.SYS_CODE+".newMakeWhUserwh", "is null");
			return null;
		}


		// The user map comes from the session instead of a UmUserinfoDomainBean. The two overrides
		// below replace userinfoScope and userinfoCode with the parent name and parent code when
		// those are non-blank, so member conditions on those fields test the parent.
		Map<String, Object> objMapMem = new HashMap<>();
		if(null != userSession){
			objMapMem.putAll(JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(userSession), String.class, Object.class));
			if(StringUtils.isNotBlank(userSession.getUserinfoParentName())){

				objMapMem.put("userinfoScope", userSession.getUserinfoParentName());
			}
			if(StringUtils.isNotBlank(userSession.getUserPcode())){

				objMapMem.put("userinfoCode", userSession.getUserPcode());
			}
		}

		if(MapUtil.isNotEmpty(ddMap)){
			for (String key : ddMap.keySet()) {
				List<WhUserwhDomain> whUserwhDomainList = JsonUtil.buildNormalBinder().getJsonToList(ddMap.get(key),
						WhUserwhDomain.class);
				if (ListUtil.isNotEmpty(whUserwhDomainList)) {
					for (WhUserwhDomain whUserwhDomain : whUserwhDomainList) {
						Map<String, String> keymap = keymaps.get(whUserwhDomain.getUserwhCode()
								+ "-" + whUserwhDomain.getTenantCode());
						String valuemap = this.userwhCodeCachekey_value + "-"  + whUserwhDomain.getUserwhCode()
								+ "-" +whUserwhDomain.getTenantCode();
						if (checkConf(keymap, valuemap, objMap,whUserwhDomain)) {
							if(StringUtils.isNotBlank(whUserwhDomain.getUserwhUpro()) && "all".equals(whUserwhDomain.getUserwhUpro())){
								return whUserwhDomain;
							}
							Map<String, String> keymapMem = keymapMems.get(whUserwhDomain.getUserwhCode()
									+ "-" + whUserwhDomain.getTenantCode());
							String valuemapMem = this.userwhCodeMemCachekey_value + "-" + whUserwhDomain.getUserwhCode()
									+ "-" +whUserwhDomain.getTenantCode();
							if (checkConf(keymapMem, valuemapMem, objMapMem,whUserwhDomain)) {
								return whUserwhDomain;
							}
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * Flattens the SKU into a property map by serializing it to JSON and reading it back; null
	 * gives an empty map, so every condition then sees null values.
	 */
	protected Map<String, Object> makeObject(RsSkuReDomain rsSkuReDomain) {
		Map<String, Object> obj=new HashMap<String, Object>();
		if(null != rsSkuReDomain){
		 obj.putAll(JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(rsSkuReDomain), String.class, Object.class));
		}
		return obj;
	}
	
	protected Map<String, Object> makeObject(RsSkuDomain rsSkuDomain) {
		Map<String, Object> obj=new HashMap<String, Object>();
	    if(null != rsSkuDomain){
	    	obj.putAll(JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(rsSkuDomain), String.class, Object.class));
	    }
		return obj;
	}
	
	/**
	 * Same JSON flattening for the user info; member conditions are checked against this map.
	 */
	protected Map<String, Object> makeObjectMem(UmUserinfoDomainBean umUserinfoDomainBean) {
		Map<String, Object> obj=new HashMap<String, Object>();
		if(null != umUserinfoDomainBean){
			obj.putAll(JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(umUserinfoDomainBean), String.class, Object.class));
		}
		return obj;
	}

	/**
	 * Returns true when there is nothing to check: a null or empty key hash, or a blank value-hash
	 * name. Otherwise each key of keymap is "field-operator", such as "goodsClass-=" or "stock->";
	 * its values are never read. Every key must pass, and the loop stops at the first failure.
	 */
	protected boolean checkConf(Map<String, String> keymap, String valuemap, Object obj, Object mainObj) {
		if (MapUtil.isEmpty(keymap) || StringUtils.isBlank(valuemap))
			return true;
		boolean flag = true;
		String term = "";
		String key = "";
		for (String keys : keymap.keySet()) {
			// Splitting on "-" means a field name cannot contain "-". A key without "-" has a
			// blank operator, which cond treats as "=", and parts after the second are ignored.
			String[] keyStr = keys.split("\\-");
			if (null == keyStr || keyStr.length == 0)
				continue;

			key=keyStr[0];
			term = "";
			if (keyStr.length > 1)
				term = keyStr[1];
			
			// 兼容单商品多目录操作
			Object objValue = BeanUtils.newForceGetProperty(obj, key);
			// A String with a comma after its first character is split, and the field passes if
			// any part passes; "A,B" passes when "A" alone would. A value starting with a comma is
			// compared whole.
			if(objValue instanceof String && null != objValue && objValue.toString().indexOf(",")>0){
				String[] otrs = objValue.toString().split("\\,");
				flag = false;
				for(String o:otrs){
					if(cond(keys, valuemap, term, o, mainObj)){
						flag = true;
						break;
					}
				}
				// No part of the comma list passed, so the whole record fails.
				if(!flag)
					break;
			}else if(!cond(keys, valuemap, term, objValue, mainObj)){
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Tests one value against the entry stored in the value hash under keys; a blank value-hash
	 * name fails outright.
	 */
	protected boolean cond(String keys, String valuemap, String term, Object objValue, Object mainObj){
		
		if (StringUtils.isBlank(valuemap))
			return false;
		if (StringUtils.isBlank(term))
			term = "=";
		boolean flag = true;
		
		// For equality operators, the field value becomes part of the lookup key. With keys
		// "goodsClass-=" and value "01", the lookup is "goodsClass-=-01", and a null value gives
		// "goodsClass-=-null". "=" then means an entry exists for that exact value, and "!=" means
		// none does.
		if(term.equals("=") || term.equals("!=")){
			keys=keys+"-"+objValue;
		}
		// For the numeric operators, the lookup key is the bare "field-operator", and its entry
		// holds a number.
		String value = DisUtil.getRemotMap(valuemap, keys);
		// The numeric branches treat a missing entry or a null value as 0 and throw
		// NumberFormatException for non-integer text. "<" passes only when the configured number
		// is below the object's: configured 10 passes against 20 and fails against 5.
		if ("<".equals(term)) {
			if (StringUtils.isBlank(value))
				value="0";
			if(null==objValue){
				objValue="0";
			}
			if (Integer.valueOf(value) >= Integer.valueOf(objValue.toString()))
				flag = false;
		} else if (">".equals(term)) {
			if (StringUtils.isBlank(value))
				value="0";
			if(null==objValue){
				objValue="0";
			}
			if (Integer.valueOf(value) <= Integer.valueOf(objValue.toString()))
				flag = false;
		} else if (">=".equals(term)) {
			if (StringUtils.isBlank(value))
				value="0";
			if(null==objValue){
				objValue="0";
			}
			if (Integer.valueOf(value) < Integer.valueOf(objValue.toString()))
				flag = false;
		} else if ("=<".equals(term)) {
			if (StringUtils.isBlank(value))
				value="0";
			if(null==objValue){
				objValue="0";
			}
			if (Integer.valueOf(value) > Integer.valueOf(objValue.toString()))
				flag = false;
		}else if ("!=".equals(term)) {
			if(null==objValue){
				objValue="";
			}
			if (StringUtils.isNotBlank(value))
				flag = false;
		} else {
			if(null==objValue){
				objValue="";
			}
			if (StringUtils.isBlank(value))
				flag = false;
		}
		return flag;
	}
	
}
