/*
 * Holds two boolean flags, enabled and tipShown, each false until its setter is called.
 */
package com.belnotec.sdk.pay.inner.base;

//存储两个标志信息
public class StateFlags{
	private boolean enabled;
	private boolean tipShown;
	public void setEnabled(boolean b) {
		this.enabled = b;
	}
	public void setTipShown(boolean b) {
		this.tipShown = b;
	}

}
