/*
 * Holds the state and data of a reply and renders them as one JSON string.
 */
package com.sdk.inner.request;

import org.json.JSONObject;

public class RequestResult {
	public JSONObject state;
	public JSONObject data;
	
	public String toString() {
		// If either part is null, both print as null.
		if (state == null || data == null) {
			return "{\"state\":null,\"data\":null}";
		}
		
		return "{\"state\":" + state.toString() + ",\"data\":" + data.toString()+ "}";
	}
}
