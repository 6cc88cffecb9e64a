/*
 * Handles cancel in the portrait pay center: it reports result code -152 through ControlUI, then
 * finishes the owning PayActivity.
 */
package com.sdk.inner.ui.Activity;

import com.sdk.inner.platform.ControlUI;

/**
 * 竖屏支付中心取消事件监听
 */
class PortraitCancelListener implements MainPortraitUI.OnCancelListener{
	final PayActivity payActivity;

	PortraitCancelListener(PayActivity payActivity){
		this.payActivity = payActivity;
	}

	@Override
	public void onCancel() {
		ControlUI.getInstance().notifyResult(-152);
		payActivity.finish();

	}
}
