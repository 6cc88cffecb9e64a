/*
 * Handles ResetPasswordRunnable's results: code 2 stops loading, shows a success toast and logs in
 * again with the session credentials, and code 3 stops loading and shows errorMessage. Any other
 * code is ignored.
 */
package com.sdk.inner.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;

class ResetResultHandler extends Handler {
    final ResetPasswordDialog dialog;

    ResetResultHandler(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            dialog.stopLoading();
            Toast.makeText(dialog.context, "密码重置成功", Toast.LENGTH_SHORT).show();
            ControlUI.getInstance().login(dialog.session.account, dialog.session.password, dialog.extraInfo);
        } else if (message.what == 3) {
            dialog.stopLoading();
            Toast.makeText(dialog.context, dialog.errorMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
