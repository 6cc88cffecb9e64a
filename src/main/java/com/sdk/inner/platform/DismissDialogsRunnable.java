/*
 * Closes the pay result dialog and the web dialog if either is open, and clears each static
 * reference so later null checks treat them as gone.
 */
package com.sdk.inner.platform;

class DismissDialogsRunnable implements Runnable {
	final ControlUI ui;

	DismissDialogsRunnable(ControlUI ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		if (ControlUI.payResultDialog != null) {
			ControlUI.payResultDialog.dismiss();
			ControlUI.payResultDialog = null;
		}
		if (ControlUI.webDialog != null) {
			ControlUI.webDialog.dismiss();
			ControlUI.webDialog = null;
		}
	}
}
