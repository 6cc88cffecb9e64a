/*
 * When run, passes message to the static PlatformHelper callback, so that callback must be set
 * first.
 */
package com.sdk.inner.platform;

class ExecuteRunnable implements Runnable {
	final PlatformHelper owner;
	final String message;

	ExecuteRunnable(PlatformHelper owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		PlatformHelper.callback.onResult(this.message);
	}
}
