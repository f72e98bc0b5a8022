/*
 * Holds the result of a login verification: a success flag, channel and app ids, SDK user id,
 * token and sign. The no-argument constructor marks it failed, and the five-argument one fills
 * every field and marks it successful.
 */
package com.u8.sdk.verify;

/**
 * 登录成功后返回的信息
 */
public class UToken {
	/**
	 * 是否认证成功
	 */
	private boolean suc = false;
	/**
	 * 渠道标识
	 */
	private String channelID;
	/**
	 * 游戏编码
	 */
	private String appID;
	/**
	 * 渠道用户id
	 */
	private String sdkUserID;
	/**
	 * 登陆token
	 */
	private String token;
	
	private String sign;
	
	/**
	 * suc is already false from its initializer, and every other field stays null.
	 */
	public UToken(){
		this.suc = false;
	}
	public UToken(String channelID,String appID,String userID,String token,String sign){
		this.setChannelID(channelID);
		this.setAppID(appID);
		this.setSdkUserID(userID);
		this.setToken(token);
		this.setSign(sign);
		this.suc = true;
	}
	
	/**
	 * Produces appid[..]channelID[..]sdkUserID[..]token[..]sign[..], with "null" in place of unset
	 * fields.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("appid[").append(this.appID).append("]")
		.append("channelID[").append(this.channelID).append("]")
		.append("sdkUserID[").append(this.sdkUserID).append("]")
		.append("token[").append(token).append("]")
		.append("sign[").append(sign).append("]");
		return sb.toString();
	}
	public boolean isSuc() {
		return suc;
	}
	/**
	 * Lets callers change the flag whether or not the fields are filled.
	 */
	public void setSuc(boolean suc) {
		this.suc = suc;
	}
	public String getChannelID() {
		return channelID;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public String getSdkUserID() {
		return sdkUserID;
	}
	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
