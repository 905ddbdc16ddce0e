package cn.com.qj.bff.domain.rs;

/**
 * SKU
 */
public class RsSkuReDomain extends RsSkuDomain {
}
