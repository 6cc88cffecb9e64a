/*
 * Replaces any open web dialog with a pay result dialog for url: the web dialog is dismissed and
 * cleared first, then the result dialog is built, stored statically and shown.
 */
package com.sdk.inner.platform;

import com.sdk.inner.log.Logger;
import com.sdk.inner.ui.web.PlayWebPayResultDialog;

class ShowPayResultRunnable implements Runnable {
	final ControlUI ui;
	final String url;

	ShowPayResultRunnable(ControlUI ui, String url) {
		this.ui = ui;
		this.url = url;
	}

	@Override
	public void run() {
		Logger.debug("PlayWebPayResultDialog");
		if (ControlUI.webDialog != null) {
			ControlUI.webDialog.dismiss();
			ControlUI.webDialog = null;
		}
		ControlUI.payResultDialog = new PlayWebPayResultDialog(PlatformHelper.getInstance().getContext(), this.url);
		ControlUI.payResultDialog.show();
	}
}
