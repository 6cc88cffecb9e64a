/*
 * Waits three seconds using a Handler on the calling thread's looper, then has DelayedShowTask
 * show the web dialog for url.
 */
package com.sdk.inner.platform;

import android.os.Handler;

class DelayedShowRunnable implements Runnable {
	final ControlUI ui;
	final String url;

	DelayedShowRunnable(ControlUI ui, String url) {
		this.ui = ui;
		this.url = url;
	}

	@Override
	public void run() {
		new Handler().postDelayed(new DelayedShowTask(this), 3000L);
	}
}
