/*
 * Builds a new pay web dialog for url from the PlatformHelper singleton's context, stores it in
 * ControlUI's static field and shows it.
 */
package com.sdk.inner.platform;

import com.sdk.inner.ui.pay.WebPayDialog;

class PayDialogRunnable implements Runnable {
	final ControlUI ui;
	final String url;

	PayDialogRunnable(ControlUI ui, String url) {
		this.ui = ui;
		this.url = url;
	}

	@Override
	public void run() {
		ControlUI.payDialog = new WebPayDialog(PlatformHelper.getInstance().getContext(), url);
		ControlUI.payDialog.show();
	}
}
