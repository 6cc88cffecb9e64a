package com.sdk.inner.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;

/**
 * Loading shown when login starts: loads the device and the saved accounts on a worker thread
 * ({@link BaseInfoInitTask}), then opens the login screen.
 */
public class InitLoadingDialog extends LoadingDialog {

    final Context activity;
    final PaymentSession baseInfo;
    private final String userName;
    private final String password;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InitLoadingDialog(Context activity, String userName, String password) {
        super(activity, "欢迎", "正在加载账号信息...");
        this.activity = activity;
        this.baseInfo = PlatformHelper.getInstance().getSession();
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading runs off the main thread; its result comes back through sendResult.
        new Thread(new BaseInfoInitTask(this, userName, password)).start();
    }

    /** Called from the worker thread; 1 means the accounts are loaded. */
    void sendResult(final int code) {
        // Posted to the main looper because the dialog and the login screen must be touched there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog closes on every code; only 1 opens the login screen.
                dismiss();
                if (code == 1) {
                    ControlUI.getInstance().showLogin(activity, ControlUI.LOGIN_TYPE.LOGIN, baseInfo.gameType);
                }
            }
        });
    }
}
