/*
 * When the dialog is dismissed, it resets the shared UiState.dialogShowing flag to false.
 */
package com.sdk.inner.ui.account;

import android.content.DialogInterface;

import com.sdk.inner.ui.UiState;

class ResetFlagDismissListener implements DialogInterface.OnDismissListener {
    final SingleDialog owner;

    ResetFlagDismissListener(SingleDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        UiState.dialogShowing = false;
    }
}
