/*
 * Gson model of the login response. fromJson parses a new instance and keeps the raw input in
 * json. As a side effect it copies the top-level Token and the data's cid and SjToken into static
 * WatchDog fields, so each parse overwrites the values left by the one before. Once fromJson has
 * replaced a null data with an empty one, the getters can read through data without failing.
 */
package com.dordavex.rh.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.utils.LogUtils;

import org.json.JSONObject;

public class UserMessage implements MessageParser {
	@SerializedName("Result")
	private boolean result;
	@SerializedName("Msg")
	private String message;
	@SerializedName("Data")
	public UserMessageData data = new UserMessageData();
	/**
	 * 返回用户的登录信息
	 */

	@SerializedName("Token")
	private String token = "";

	/**
	 * Set by fromJson to the whole input text after Gson has run, so getJsonObject rebuilds the
	 * full response and not just Data.
	 */
	public String json = "";

	@Override
	public MessageParser parse(String jsonString) {
		return fromJson(jsonString);
	}

	public JSONObject getJsonObject() {
		// Empty or unparsable text gives an empty object instead of null.
		if (!TextUtils.isEmpty(json)) {
			try {
				return new JSONObject(json);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.printException(e);
			}
		}
		return new JSONObject();

	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getTimestamp() {
		return data.timestamp;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public UserMessage fromJson(String str) {
		Gson gson = new Gson();
		UserMessage user = gson.fromJson(str, UserMessage.class);
		user.json = str;
		// This is the top-level Token, not data.token; it is copied before the null check because
		// it does not depend on Data.
		WatchDog.paytoken = user.getToken();
		// An explicit null Data reads as an empty one.
		if (user.data == null)
			user.data = new UserMessageData();
		WatchDog.cid = user.data.cid;
		WatchDog.CidToken = user.data.sjToken;
		return user;

	}

	/**
	 * 用户名
	 */
	public String getUserName() {
		return data.userName;
	}

	public String getSign() {
		return data.sign;
	}

	public String getToken() {
		return token;
	}

	public String getVerifySign() {
		return data.verifySign;
	}

	public int getUserType() {
		return data.userType;
	}

	public String getUid() {
		return data.uid;
	}

	public boolean isResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "UserMessage{" + "result=" + result + ", message='" + message + "', token='" + token + "', data="
				+ data + ", strJson=" + json + '}';
	}
}
