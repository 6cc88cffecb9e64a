/*
 * Handles RegisterThread's result code. Code 1 logs in with the new credentials. Any other code,
 * including 0 after an exception, deletes the temp file, saves the attempted credentials in the
 * session, reopens login in REG mode and reports -2 with the server message.
 */
package com.sdk.inner.ui.register;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;

class RegisterHandler extends Handler {
    final RegisterDialog dialog;

    RegisterHandler(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @TargetApi(11)
    public void handleMessage(Message message) {
        // Clearing the shared handler first means no later result is routed to this finished
        // dialog.
        ControlUI.setHandler(null);
        if (message.what == 1) {
            ControlUI.getInstance().login(this.dialog.username, this.dialog.password, this.dialog.extraInfo);
        } else {
            this.dialog.deleteTempFile();
            PaymentSession session = PlatformHelper.getInstance().getSession();
            session.registerAccount = this.dialog.username;
            session.registerPassword = this.dialog.password;
            ControlUI.getInstance().showLogin(this.dialog.context, ControlUI.LOGIN_TYPE.REG, this.dialog.extraInfo);
            PlatformHelper.getInstance().notifyResult(-2, this.dialog.message);
        }

    }
}
