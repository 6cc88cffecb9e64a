/*
 * Shows message as a short toast using the owner helper's context when run, so that context must
 * already be set.
 */
package com.sdk.inner.platform;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final PlatformHelper owner;
	final String message;

	ToastRunnable(PlatformHelper owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		 Toast.makeText(this.owner.context, this.message, Toast.LENGTH_SHORT).show();
	}
}
