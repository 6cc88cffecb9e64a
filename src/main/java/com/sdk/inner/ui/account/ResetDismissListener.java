/*
 * On dismissal, stops the reset dialog's loading indicator and blanks the account and password on
 * its session object.
 */
package com.sdk.inner.ui.account;

import android.content.DialogInterface;

class ResetDismissListener implements DialogInterface.OnDismissListener {
    final ResetPasswordDialog dialog;

    ResetDismissListener(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.stopLoading();
        dialog.session.account = "";
        dialog.session.password = "";
    }
}
