/*
 * Runs after DismissDelayedRunnable's delay and reopens the web dialog through the singleton with
 * that runnable's url.
 */
package com.sdk.inner.platform;

class DismissDelayedTask implements Runnable {
	final DismissDelayedRunnable task;

	DismissDelayedTask(DismissDelayedRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		ControlUI.getInstance().showWebDialog(this.task.url);
	}
}
