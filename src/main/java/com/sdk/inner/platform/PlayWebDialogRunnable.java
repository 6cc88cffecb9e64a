package com.sdk.inner.platform;

import com.sdk.inner.ui.web.PlayWebDialog;

class PlayWebDialogRunnable implements Runnable {
	final ControlUI ui2;
	final String url;

	PlayWebDialogRunnable(ControlUI ui2, String url) {
		super();
		this.ui2 = ui2;
		this.url = url;
	}

	@Override
	public void run() {
		// Built from the singleton's context, not from ui2, so that context must be set before
		// this runs.
		ControlUI.playWebDialog = new PlayWebDialog(PlatformHelper.getInstance().getContext(), this.url);
		ControlUI.playWebDialog.show();
	}
}
