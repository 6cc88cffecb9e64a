/*
 * Handles the delete control on one saved-account row. The tap only opens a non-cancelable alert
 * naming the account; the positive button passes this listener to DeleteActionListener, which
 * performs the removal. The negative button has a null listener, so it just closes the alert.
 */
package com.sdk.inner.ui.account;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener{
    final SdkBase.AccountAdapter owner;
    final String accountName;

    DeleteConfirmListener(SdkBase.AccountAdapter owner, String accountName) {
        this.owner = owner;
        this.accountName = accountName;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner.dialog.context)
                .setMessage("您确定要删除： " + accountName + "的账号信息吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DeleteActionListener(this))
                .setNegativeButton("取消", null)
                .create().show();
    }
}
