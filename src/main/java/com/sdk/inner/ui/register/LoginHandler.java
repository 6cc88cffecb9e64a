/*
 * Receives the login outcome and always dismisses the current dialog first. A message with what 1
 * counts as success. If a current login exists and its tip is skipped or not needed, the notice is
 * shown and the session's loginResult is reported. Otherwise the TIP login screen opens with
 * tipInfo. Any other what value reopens the LOGIN screen with loginExtra and reports -2 with
 * resultData.
 */
package com.sdk.inner.ui.register;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.utils.notice.NoticeManager;

class LoginHandler extends Handler {
    final LoginLoadingDialog dialog;

    LoginHandler(LoginLoadingDialog dialog) {
        this.dialog = dialog;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void handleMessage(Message msg) {
        ControlUI.getInstance().dismissDialog();
        PaymentSession baseInfo = PlatformHelper.getInstance().getSession();
        if (msg.what == 1) {

            // skipTip overrides isTip(), but a null currentLoginInfo always leads to the tip
            // screen.
            if (baseInfo.currentLoginInfo != null && (baseInfo.skipTip || !baseInfo.currentLoginInfo.isTip())) {
                NoticeManager.getInstance(dialog.activity).showNotice();
                PlatformHelper.getInstance().onLogin(PlatformHelper.getInstance().getSession().loginResult);
            } else {
                ControlUI.getInstance().showLogin(dialog.activity, ControlUI.LOGIN_TYPE.TIP, PlatformHelper.getInstance().getSession().tipInfo);
            }
        } else {
            ControlUI.getInstance().showLogin(dialog.activity, ControlUI.LOGIN_TYPE.LOGIN, dialog.loginExtra);
            PlatformHelper.getInstance().onResult(-2, dialog.resultData);
        }
    }
}
