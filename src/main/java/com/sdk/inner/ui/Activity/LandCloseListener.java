/*
 * Handles closing of the landscape pay center: it dismisses the landscape UI's dialog when one
 * exists, then finishes the owning PayActivity.
 */
package com.sdk.inner.ui.Activity;

/**
 * 横屏的支付中心关闭事件监听
 *
 */
class LandCloseListener implements MainLandUI.OnCloseListener{
	final PayActivity payActivity;


	 LandCloseListener(PayActivity payActivity){

		this.payActivity = payActivity;
	}

	@Override
	public void onClose() {
		if (payActivity.landUI.getDialog()!=null) {
			payActivity.landUI.getDialog().dismiss();
		}
		payActivity.finish();
	}

}
