/*
 * Resets the password of the session account off the UI thread. It posts 2 to the dialog's handler
 * on success, or sets errorMessage and posts 3 otherwise.
 */
package com.sdk.inner.ui.account;

import com.sdk.inner.log.Logger;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;

class ResetPasswordRunnable implements Runnable {
    final String newPassword;
    final ResetPasswordDialog dialog;

    ResetPasswordRunnable(ResetPasswordDialog dialog, String newPassword) {
        this.dialog = dialog;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        try {
            RequestResult result = PlatformHelper.getInstance().getApi().resetPassword(dialog.session.account, this.newPassword, dialog.extraInfo);
            Logger.debug("重置密码:" + result.toString());
            int code = result.state.getInt("code");
            String msg = result.state.getString("msg");
            if (code == 1) {
                // The new password goes into PlatformHelper's session before code 2 is posted; the
                // handler then logs in with dialog.session's account and password.
                PlatformHelper.getInstance().getSession().password = this.newPassword;
                dialog.handler.sendEmptyMessage(2);
            } else {
                dialog.errorMessage = msg;
                dialog.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            // Any exception, including a missing code or msg key in the state, ends with the fixed
            // error text and code 3.
            e.printStackTrace();
            dialog.errorMessage = "重置密码出错!";
            dialog.handler.sendEmptyMessage(3);
        }

    }
}
