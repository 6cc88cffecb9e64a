/*
 * Gson model of the pay response. Gson first keeps Data as a raw tree in dataJson; fromJson then
 * maps that same tree again into a PayMessageData, so the order id, uid and ifOpenSelf can be read
 * as typed fields. Instances made with new, rather than through fromJson or parse, keep an empty
 * data whatever dataJson holds.
 */
package com.dordavex.rh.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dordavex.rh.utils.LogUtils;

import org.json.JSONObject;

public class PayMessage implements MessageParser {
	@SerializedName("Result")
	private boolean result;
	@SerializedName("Msg")
	private String message;
	/**
	 * Gson fills this one (a JsonNull for an explicit null Data); data has no serialized name and
	 * is filled only by fromJson.
	 */
	@SerializedName("Data")
	public JsonElement dataJson = new JsonObject();
	/**
	 * After fromJson this field is never null, so getOrderId, getUid and getIfOpenSelf do not
	 * throw.
	 */
	public PayMessageData data = new PayMessageData();

	@Override
	public MessageParser parse(String jsonString) {
		return fromJson(jsonString);
	}

	public JSONObject getJson() {
		// A JsonNull gives the text "null", which org.json rejects as an object, so it lands in
		// the catch and an empty object comes back.
		if (dataJson != null) {
			String s = dataJson.toString();
			if (!TextUtils.isEmpty(s)) {
				try {
					return new JSONObject(s);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.printException(e);
				}
			}
		}
		return new JSONObject();
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getOrderId() {
		return data.orderId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public PayMessage fromJson(String str) {
		Gson gson = new Gson();
		PayMessage payMessage = gson.fromJson(str, PayMessage.class);
		// An explicit null Data maps to null, and data then reads as an empty one.
		payMessage.data = gson.fromJson(payMessage.dataJson, PayMessageData.class);
		if (payMessage.data == null)
			payMessage.data = new PayMessageData();
		return payMessage;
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

	public String getIfOpenSelf() {
		return data.ifOpenSelf;
	}

	@Override
	public String toString() {
		return "PayMessage{" + "result=" + result + ", message='" + message + "', data=" + data + ", jsonObject="
				+ dataJson + '}';
	}
}
