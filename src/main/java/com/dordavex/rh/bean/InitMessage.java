/*
 * Gson model of the init response, read from the Result, Msg, Data and Connect_Msg keys. fromJson
 * builds a new instance rather than filling this one, and for a successful result it also copies
 * data.adv into WatchDog. Getters such as isUpdate and getUrl read through data, so they need Data
 * to be present in the JSON.
 */
package com.dordavex.rh.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.utils.LogUtils;

import org.json.JSONObject;

public class InitMessage implements MessageParser {
	@SerializedName("Result")
	private boolean result = false;

	@SerializedName("Msg")
	private String message = "";

	@SerializedName("Data")
	public InitMessageData data = new InitMessageData();

	@SerializedName("Connect_Msg")
	private String connectMsg;

	@Override
	public MessageParser parse(String jsonString) {
		// Returns the newly parsed object and leaves this instance unchanged.
		return fromJson(jsonString);
	}

	public String getConnectMsg() {
		return connectMsg == null ? "" : connectMsg;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public JSONObject getInitJson() {
		// The nested init tree is turned back into text and re-parsed as an org.json object; a
		// null data or init tree skips this step.
		if (data != null && data.initData != null && !TextUtils.isEmpty(data.initData.toString())) {
			try {
				return new JSONObject(data.initData.toString());
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.printException(e);
			}
		}
		return new JSONObject();
	}

	public void setConnectMsg(String connectMsg) {
		this.connectMsg = connectMsg;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isResult() {
		return result;
	}

	public InitMessage fromJson(String str) {
		Gson gson = new Gson();
		InitMessage initMessage = gson.fromJson(str, InitMessage.class);
		// A failed response leaves the previous WatchDog.adv in place.
		if (initMessage.isResult()) {
			WatchDog.adv = initMessage.data.adv;
		}
		return initMessage;
	}

	public String getMessage() {
		return message;
	}

	public String getIfOpenSelf() {
		return data.ifOpenSelf;
	}

	public boolean isUpdate() {
		return data.update;
	}

	public String getType() {
		return data.type;
	}

	public String getUrl() {
		return data.url;
	}

	public String getInfo() {
		return data.info;
	}

	public String getH5GameUrl() {
		return data.h5GameUrl;
	}

	@Override
	public String toString() {
		return "InitMessage{" + "result=" + result + ", message='" + message + "', " + data.toString()
				+ "', Connect_Msg='" + connectMsg + "'}";
	}
}
