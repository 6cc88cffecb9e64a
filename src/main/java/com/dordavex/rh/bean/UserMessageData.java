/*
 * Typed view of the login response's Data object. Most string fields default to "", so absent keys
 * read as empty; uid has no default and stays null, which the login handling treats the same as
 * empty. The Username and Sign values are also accepted under lowercase keys, and userType stays 0
 * when absent.
 */
package com.dordavex.rh.bean;

import com.google.gson.annotations.SerializedName;

public class UserMessageData {
	/**
	 * 用户唯一标识
	 */
	@SerializedName("Uid")
	public String uid;

	/**
	 * 请求事件戳
	 */
	@SerializedName("Timestamp")
	public String timestamp = "";

	/**
	 * 用户名
	 */
	@SerializedName(alternate = "username", value = "Username")
	public String userName = "";

	/**
	 * 返回登陆签名
	 */
	@SerializedName(alternate = "sign", value = "Sign")
	public String sign = "";

	/**
	 * 登陆信息
	 */
	@SerializedName("Token")
	public String token = "";

	@SerializedName("cid")
	public String cid = "";

	/**
	 * 登陆信息
	 */
	@SerializedName("SjToken")
	public String sjToken = "";

	@SerializedName("VerifySign")
	public String verifySign = "";

	@SerializedName("UserType")
	public int userType;

	@Override
	public String toString() {
		return "UserMessageData{" + "uid='" + uid + '\'' + ", timestamp='" + timestamp + '\'' + ", userName='"
				+ userName + '\'' + ", sign='" + sign + '\'' + ", token='" + token + '\'' + ", cid='" + cid + '\''
				+ ", cidToken='" + sjToken + '\'' + ", verifySign='" + verifySign + '\'' + ", userType=" + userType
				+ '}';
	}
}
