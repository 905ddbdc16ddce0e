/*
 * Plain holder for one channel code, read and written through a getter and setter.
 */
package cn.com.qj.bff.common.bean;

/**
 * 渠道
 */
public class DisChannel {

	private String channelCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}
