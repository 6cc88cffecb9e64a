package com.sdk.inner.platform;

import com.sdk.inner.ui.web.PlayWebDialog;

class PlayWebDialogRunnable implements Runnable {
	final ControlUI ui;
	final String url;

	PlayWebDialogRunnable(ControlUI ui, String url) {
		this.ui = ui;
		this.url = url;
	}

	@Override
	public void run() {
		// Built from the singleton's context, not from ui, so that context must be set before
		// this runs.
		ControlUI.playWebDialog = new PlayWebDialog(PlatformHelper.getInstance().getContext(), this.url);
		ControlUI.playWebDialog.show();
	}
}
