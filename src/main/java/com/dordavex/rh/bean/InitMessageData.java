/*
 * Gson model of the Data object in the init response. It holds the update flag and its details,
 * adv, an H5 game URL, and the nested init object kept as a raw Gson tree. Fields without a
 * default stay null when their keys are absent.
 */
package com.dordavex.rh.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class InitMessageData {
	@SerializedName("ifOpenSelf")
	public String ifOpenSelf;
	/**
	 * 是否需要更新
	 */
	@SerializedName("update")
	public boolean update;

	/**
	 * "1" - 强制更新
	 */
	@SerializedName("type")
	public String type;

	/**
	 * 最新版本的下载地址
	 */
	@SerializedName("url")
	public String url;

	/**
	 * 版本更新的原因
	 */
	@SerializedName("info")
	public String info;

	/**
	 * Defaults to "", so InitMessage.fromJson copies an empty string into WatchDog when the key is
	 * absent.
	 */
	@SerializedName("adv")
	public String adv = "";

	/**
	 * H5游戏地址
	 */
	@SerializedName("h5_game_url")
	public String h5GameUrl;

	/**
	 * init 内嵌数据
	 */
	@SerializedName("init")
	public JsonObject initData = new JsonObject();

	@Override
	public String toString() {
		return "InitMessageData{" + "ifOpenSelf='" + ifOpenSelf + '\'' + ", update=" + update + ", type='" + type
				+ '\'' + ", url='" + url + '\'' + ", info='" + info + '\'' + ", adv='" + adv + '\'' + ", h5_game_url='"
				+ h5GameUrl + '\'' + ", jsonObject=" + initData + '}';
	}
}
