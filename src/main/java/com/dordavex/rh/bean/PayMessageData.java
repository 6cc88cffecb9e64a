/*
 * Typed view of the pay response's Data object, holding the order id, ifOpenSelf and uid; each
 * stays null when its key is absent.
 */
package com.dordavex.rh.bean;

import com.google.gson.annotations.SerializedName;

public class PayMessageData {
	/**
	 * 订单ID
	 */
	@SerializedName("orderid")
	public String orderId;
	@SerializedName("ifOpenSelf")
	public String ifOpenSelf;
	@SerializedName("Uid")
	public String uid;
	@Override
	public String toString() {
		return "PayMessageData{" + "orderid='" + orderId + '\'' + ", ifOpenSelf='" + ifOpenSelf + '\'' + ", uid='"
				+ uid + '\'' + '}';
	}
}
