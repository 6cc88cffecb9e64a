/*
 * Creates a PlayWebDialog2 for url from the PlatformHelper singleton's context, keeps it in
 * ControlUI's static webDialog field and shows it.
 */
package com.sdk.inner.platform;

import com.sdk.inner.ui.web.PlayWebDialog2;

class WebDialogRunnable implements Runnable {
	final ControlUI owner;
	final String url;

	WebDialogRunnable(ControlUI owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		ControlUI.webDialog = new PlayWebDialog2(PlatformHelper.getInstance().getContext(),
				this.url);
		ControlUI.webDialog.show();
	}
}
