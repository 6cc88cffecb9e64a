/*
 * Dismisses the dialog held by ui, so ui.dialog must already be set.
 */
package com.sdk.inner.platform;

class DismissRunnable implements Runnable {
	final ControlUI ui;

	DismissRunnable(ControlUI ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		ui.dialog.dismiss();
	}
}
