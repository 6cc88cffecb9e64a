/*
 * Gson model of a notice response, read from the Result, Msg, Url and Title keys. parse and
 * fromJson return a new instance and leave the receiver as it was. toString leaves out the title.
 */
package com.dordavex.rh.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Notice implements MessageParser {

	@SerializedName("Result")
	public boolean result = false;

	@SerializedName("Msg")
	public String message;

	@SerializedName("Url")
	public String url;
	@SerializedName("Title")
	public String title;

	@Override
	public MessageParser parse(String jsonString) {
		return fromJson(jsonString);
	}

	public String getTitle() {
		return title;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Notice fromJson(String str) {
		Gson gson = new Gson();
		// Absent keys leave result false and the strings null.
		return gson.fromJson(str, Notice.class);
	}

	@Override
	public String toString() {
		return "Notice [result=" + result + ", msg=" + message + ", url=" + url + "]";
	}
}
