/*
 * When the phone dialog is dismissed, stops the countdown timer if one exists, hides the loading
 * view and clears the shared phone number for the next dialog.
 */
package com.sdk.inner.ui.account;

import android.content.DialogInterface;

import com.sdk.inner.ui.UiState;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final PhoneRegisterDialog dialog;

    LoadingDismissListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.timer != null) {
            dialog.timer.cancel();
        }

        dialog.hideLoading();
        UiState.phoneNumber = "";
    }
}
