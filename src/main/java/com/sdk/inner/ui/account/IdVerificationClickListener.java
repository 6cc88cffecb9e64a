/*
 * Closes the open SDK dialogs first, then opens the ID_VERIFICATION web page with the verification
 * dialog's context.
 */
package com.sdk.inner.ui.account;

import android.view.View;

import com.sdk.inner.platform.ControlUI;

class IdVerificationClickListener implements View.OnClickListener {
    final IdVerificationDialog dialog;

    IdVerificationClickListener(IdVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ControlUI.getInstance().closeDialogs();
        ControlUI.getInstance().showWeb(this.dialog.context, ControlUI.WEB_TYPE.ID_VERIFICATION);
    }
}
