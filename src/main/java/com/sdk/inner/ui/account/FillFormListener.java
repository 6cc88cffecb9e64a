package com.sdk.inner.ui.account;

import android.view.View;

/**
 * Fills the login form from one saved-account row; the account and password are fixed when the
 * row's listener is created.
 */
class FillFormListener implements View.OnClickListener {
  final SdkBase.AccountAdapter owner;
  final String account;
  final String password;

  FillFormListener(SdkBase.AccountAdapter owner, String account, String password) {
    this.owner = owner;
    this.account = account;
    this.password = password;
  }

  @Override
  public void onClick(View v) {
    // Copies both into the dialog's fields, then closes the dropdown so the filled form is
    // visible.
    owner.dialog.accountText.setText(account);
    owner.dialog.passwordText.setText(password);
    owner.dialog.hideAccountList();
  }
}
