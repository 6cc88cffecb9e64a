/*
 * Final step of DelayedShowRunnable: shows the singleton's web dialog with that runnable's url.
 */
package com.sdk.inner.platform;

class DelayedShowTask implements Runnable {
	final DelayedShowRunnable task;

	DelayedShowTask(DelayedShowRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		ControlUI.getInstance().showWebDialog(this.task.url);
	}
}
