/*
 * Runs the phone registration off the UI thread. It reads code and msg from the result's state,
 * then posts 2 to the dialog's handler on success or 3 on failure.
 */
package com.sdk.inner.ui.account;

import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;

class PhoneBindRunnable implements Runnable {
    final String phone;
    final String password;
    final String verifyCode;
    final PhoneRegisterDialog dialog;

    PhoneBindRunnable(PhoneRegisterDialog dialog, String phone, String password, String verifyCode) {
        this.dialog = dialog;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        try {
            RequestResult result = PlatformHelper.getInstance().getApi().registerByPhone(this.phone, this.password, this.phone, this.verifyCode, dialog.extraInfo);
            int code = result.state.getInt("code");
            String msg = result.state.getString("msg");
            if (code == 1) {
                dialog.handler.sendEmptyMessage(2);
            } else {
                // errorMessage is written before posting so the handler finds the server text when
                // it shows the toast; any exception, including a missing code or msg key, falls to
                // the fixed failure text below.
                dialog.errorMessage = msg;
                dialog.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialog.errorMessage = "注册失败!";
            dialog.handler.sendEmptyMessage(3);
        }

    }
}
