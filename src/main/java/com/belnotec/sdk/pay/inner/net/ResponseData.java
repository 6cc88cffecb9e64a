package com.belnotec.sdk.pay.inner.net;

import org.json.JSONObject;

public class ResponseData {
	public JSONObject state;
	public JSONObject data;

	@Override
	public String toString() {
		// A missing part prints as null; the other one still shows.
		if (state == null || data == null) {
			return "{\"state\":" + state + ",\"data\":" + data + "}";
		} else {
			return "{\"state\":" + state.toString() + ",\"data\":"
					+ data.toString() + "}";
		}
	}

}
