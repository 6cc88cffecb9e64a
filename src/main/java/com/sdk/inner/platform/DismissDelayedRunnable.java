/*
 * If a web dialog is open, dismisses it and then, after delayMillis, has DismissDelayedTask show a
 * web dialog for url again; with none open, nothing happens.
 */
package com.sdk.inner.platform;

import android.os.Handler;

class DismissDelayedRunnable implements Runnable {
	final ControlUI ui;
	final String url;
	final int delayMillis;

	DismissDelayedRunnable(ControlUI ui, String url, int delayMillis) {
		this.ui = ui;
		this.url = url;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		if (ControlUI.webDialog != null) {
			ControlUI.webDialog.dismiss();
			 new Handler().postDelayed(new DismissDelayedTask(this), this.delayMillis);
		}
	}
}
