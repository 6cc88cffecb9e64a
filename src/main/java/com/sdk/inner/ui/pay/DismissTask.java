/*
 * Runnable that dismisses a PayWebViewClient's dialog when run, letting that client close it after
 * a delay.
 */
package com.sdk.inner.ui.pay;

class DismissTask implements Runnable {
    final PayWebViewClient client;

    DismissTask(PayWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        this.client.dialog.dismiss();
    }
}
