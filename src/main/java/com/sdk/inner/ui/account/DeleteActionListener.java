/*
 * Runs when the delete confirmation is accepted. It removes the named account through AppUtils,
 * using the context and saved-login list reached through the row's adapter and its dialog. Then it
 * either closes the dropdown, once no saved logins remain, or redraws it.
 */
package com.sdk.inner.ui.account;

import android.content.DialogInterface;

import com.sdk.inner.utils.AppUtils;

class DeleteActionListener implements DialogInterface.OnClickListener {
    final DeleteConfirmListener parent;

    DeleteActionListener(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.removeAccount(parent.owner.dialog.context,
                parent.owner.dialog.userData.loginInfos,
                parent.accountName);
        if (parent.owner.dialog.userData.currentLoginInfo != null) {
            // Results are not used
            parent.owner.dialog.userData.currentLoginInfo.getU();
            parent.owner.dialog.userData.currentLoginInfo.getP();
        }
        // An empty list means no rows are left to show, so the dropdown is closed instead of
        // refreshed.
        if (parent.owner.dialog.userData.loginInfos.isEmpty()) {
            parent.owner.dialog.hideAccountList();
        } else {
            parent.owner.dialog.adapter.notifyDataSetChanged();
        }
    }
}
