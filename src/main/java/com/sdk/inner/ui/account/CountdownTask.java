/*
 * Each timer tick posts code 1, so the countdown is computed on the dialog's handler thread and
 * not on the timer thread.
 */
package com.sdk.inner.ui.account;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PhoneRegisterDialog dialog;

    CountdownTask(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.handler.sendEmptyMessage(1);
    }
}
