/*
 * Turns three message codes into updates on the phone dialog, running on the thread that owns the
 * handler's looper. Code 1 refreshes the verification countdown, code 2 reports a successful
 * binding and closes the dialogs, and code 3 shows the error text the sender stored in the dialog
 * before posting.
 */
package com.sdk.inner.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.UiState;

class CountdownHandler extends Handler {
    final PhoneRegisterDialog dialog;

    CountdownHandler(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        int secondsLeft;
        if (message.what == 1) {
            // Two-minute countdown since the verification code was sent.
            secondsLeft = (int) ((UiState.codeSentTime + 120000L - System.currentTimeMillis()) / 1000L);
            // Example: if the code was sent 30500 ms ago, (120000 - 30500) / 1000 = 89 seconds;
            // integer division truncates, and the value goes negative once the window has passed.
            this.dialog.updateCountdown(secondsLeft);
            if (secondsLeft <= 0 && this.dialog.timer != null) {
                this.dialog.timer.cancel();
            }
        } else if (message.what == 2) {
            this.dialog.hideLoading();
            Toast.makeText(this.dialog.context, "手机绑定成功", Toast.LENGTH_SHORT).show();
            ControlUI.getInstance().closeDialogs();
        } else if (message.what == 3) {
            this.dialog.hideLoading();
            Toast.makeText(this.dialog.context, this.dialog.errorMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
