package com.sdk.inner.ui.account;

import android.view.View;

/**
 * Fills the login form from one saved-account row; both strings are fixed when the row's listener
 * is created.
 */
class FillFormListener implements View.OnClickListener {
  final SdkBase.AccountAdapter owner;
  final String firstText;
  final String secondText;

  FillFormListener(SdkBase.AccountAdapter a, String p1, String p2) {
    this.owner = a;
    this.firstText = p1;
    this.secondText = p2;
  }

  @Override
  public void onClick(View v) {
    // Copies both strings into the dialog's fields, then closes the dropdown so the filled form is
    // visible.
    owner.dialog.qqText.setText(firstText);
    owner.dialog.account.setText(secondText);
    owner.dialog.hideAccountList();
  }
}
