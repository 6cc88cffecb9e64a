package com.belnotec.sdk.pay.inner.net;

import org.json.JSONObject;

public class ResponseData {
	public JSONObject state;
	public JSONObject data;

	@Override
	public String toString() {
		// If either part is missing, both print as null, so a present state is hidden when data is
		// absent.
		if (state == null || data == null) {
			return "{\"state\":" + null + ",\"data\":" + null + "}";
		} else {
			return "{\"state\":" + state.toString() + ",\"data\":"
					+ data.toString() + "}";
		}
	}

}
