/*
 * Mutable bean for a price group: codes, type and status strings, a version and a weight, a
 * validity window, group-level amounts, and its child conditions, members and stairs. The shop
 * promotion test caches a list of these as JSON under the hash ChannelCode-TenantCode, field
 * TS-all. That entry gives TS-MP1 weight 1, mpricePro 2 and a single skuNo condition. Nothing in
 * the bean ties the child lists to this group's mpriceCode, so callers must keep them consistent.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 价格组
 */
public class MpMpriceDomain {

	private String mpriceCode;
	private String tenantCode;
	private String channelCode;
	private String mpricePro;
	private String mpriceOpcode;
	private String mpriceOpcode1;
	private String mpriceSync;
	private String mpriceType;
	/**
	 * These are Integer rather than int, so version and weight are null when absent from JSON;
	 * unboxing a null into int arithmetic throws NullPointerException.
	 */
	private Integer mpriceVer;
	private Integer mpriceWeight;
	/**
	 * The start and end dates are java.util.Date, which is mutable. The setters keep the caller's
	 * instance, so changing that instance afterwards also changes this bean.
	 */
	private Date mpriceSydate;
	private Date mpriceEydate;
	/**
	 * These are group-level amounts, separate from each condition's own mpriceConfPrice. The test
	 * sets none of them, so its member price of 80 comes from the condition.
	 */
	private BigDecimal mpricePrice;
	private BigDecimal mpriceMprice;
	private BigDecimal mpricePricedef;
	private BigDecimal mpriceMpricedef;
	/**
	 * The bean has both a single condition and a condition list. The test fills only the list, so
	 * code that reads only this single field sees null for that data.
	 */
	private MpMpriceConfDomain mpMpriceConfDomain;
	/**
	 * The three lists are stored by reference and stay null, not empty, until they are set.
	 */
	private List<MpMpriceConfDomain> mpMpriceConfDomainList;
	private List<MpMpriceMemDomain> mpMpriceMemDomainList;
	private List<MpMpriceStairDomain> mpMpriceStairDomainList;

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getMpricePro() {
		return mpricePro;
	}

	public void setMpricePro(String mpricePro) {
		this.mpricePro = mpricePro;
	}

	public String getMpriceOpcode() {
		return mpriceOpcode;
	}

	public void setMpriceOpcode(String mpriceOpcode) {
		this.mpriceOpcode = mpriceOpcode;
	}

	public String getMpriceOpcode1() {
		return mpriceOpcode1;
	}

	public void setMpriceOpcode1(String mpriceOpcode1) {
		this.mpriceOpcode1 = mpriceOpcode1;
	}

	public String getMpriceSync() {
		return mpriceSync;
	}

	public void setMpriceSync(String mpriceSync) {
		this.mpriceSync = mpriceSync;
	}

	public String getMpriceType() {
		return mpriceType;
	}

	public void setMpriceType(String mpriceType) {
		this.mpriceType = mpriceType;
	}

	public Integer getMpriceVer() {
		return mpriceVer;
	}

	public void setMpriceVer(Integer mpriceVer) {
		this.mpriceVer = mpriceVer;
	}

	public Integer getMpriceWeight() {
		return mpriceWeight;
	}

	public void setMpriceWeight(Integer mpriceWeight) {
		this.mpriceWeight = mpriceWeight;
	}

	public Date getMpriceSydate() {
		return mpriceSydate;
	}

	public void setMpriceSydate(Date mpriceSydate) {
		this.mpriceSydate = mpriceSydate;
	}

	public Date getMpriceEydate() {
		return mpriceEydate;
	}

	public void setMpriceEydate(Date mpriceEydate) {
		this.mpriceEydate = mpriceEydate;
	}

	public BigDecimal getMpricePrice() {
		return mpricePrice;
	}

	public void setMpricePrice(BigDecimal mpricePrice) {
		this.mpricePrice = mpricePrice;
	}

	public BigDecimal getMpriceMprice() {
		return mpriceMprice;
	}

	public void setMpriceMprice(BigDecimal mpriceMprice) {
		this.mpriceMprice = mpriceMprice;
	}

	public BigDecimal getMpricePricedef() {
		return mpricePricedef;
	}

	public void setMpricePricedef(BigDecimal mpricePricedef) {
		this.mpricePricedef = mpricePricedef;
	}

	public BigDecimal getMpriceMpricedef() {
		return mpriceMpricedef;
	}

	public void setMpriceMpricedef(BigDecimal mpriceMpricedef) {
		this.mpriceMpricedef = mpriceMpricedef;
	}

	public MpMpriceConfDomain getMpMpriceConfDomain() {
		return mpMpriceConfDomain;
	}

	public void setMpMpriceConfDomain(MpMpriceConfDomain mpMpriceConfDomain) {
		this.mpMpriceConfDomain = mpMpriceConfDomain;
	}

	public List<MpMpriceConfDomain> getMpMpriceConfDomainList() {
		return mpMpriceConfDomainList;
	}

	public void setMpMpriceConfDomainList(List<MpMpriceConfDomain> mpMpriceConfDomainList) {
		this.mpMpriceConfDomainList = mpMpriceConfDomainList;
	}

	public List<MpMpriceMemDomain> getMpMpriceMemDomainList() {
		return mpMpriceMemDomainList;
	}

	public void setMpMpriceMemDomainList(List<MpMpriceMemDomain> mpMpriceMemDomainList) {
		this.mpMpriceMemDomainList = mpMpriceMemDomainList;
	}

	public List<MpMpriceStairDomain> getMpMpriceStairDomainList() {
		return mpMpriceStairDomainList;
	}

	public void setMpMpriceStairDomainList(List<MpMpriceStairDomain> mpMpriceStairDomainList) {
		this.mpMpriceStairDomainList = mpMpriceStairDomainList;
	}
}
