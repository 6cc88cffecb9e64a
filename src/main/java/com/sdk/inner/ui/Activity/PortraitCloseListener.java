/*
 * Handles closing of the portrait pay center: it dismisses the portrait UI's dialog when one
 * exists, then finishes the owning PayActivity without notifying a result.
 */
package com.sdk.inner.ui.Activity;

/**
 * 竖屏支付中心关闭事件监听
 *
 */
class PortraitCloseListener implements MainPortraitUI.OnCloseListener{
	final PayActivity payActivity;


	 PortraitCloseListener(PayActivity payActivity){

		this.payActivity = payActivity;
	}

	@Override
	public void onClose() {
		if (payActivity.portraitUI.getDialog()!=null) {
			payActivity.portraitUI.getDialog().dismiss();
		}
		payActivity.finish();
	}

}
