/*
 * Registers an account as soon as the loading dialog is created. onCreate publishes a
 * RegisterHandler through ControlUI.setHandler and starts a RegisterThread, which calls the
 * register API, stores the server message and waits on ensureMinDuration. It then posts the result
 * code to whatever handler ControlUI holds, and that handler logs in or returns to the
 * registration screen.
 */
package com.sdk.inner.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.sdk.inner.log.Logger;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;
import com.sdk.inner.service.ApiService;
import com.sdk.inner.utils.FilePaths;

import java.io.File;

public class RegisterDialog extends LoadingDialog {
    String username;
    String password;
    String extraInfo;
    /**
     * Holds the server msg from the register call; RegisterHandler reads it on failure, and it
     * stays empty if the request throws.
     */
    String message;
    private Handler handler;

    public RegisterDialog(Context context, final String username, final
    String password, String extraInfo) {
        super(context, username, "正在注册...");
        this.message = "";
        this.handler = new RegisterHandler(this);
        this.username = username;
        this.password = password;
        this.extraInfo = extraInfo;
    }

    /**
     * Deletes FilePaths.tempFilePath only when it exists as a regular file; RegisterHandler calls
     * this on a failed registration.
     */
    final void deleteTempFile() {
        File file = new File(FilePaths.tempFilePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }

    }

    public void startRegister(Context context, String username, String password) {
        RegisterDialog.RegisterThread thread = new RegisterDialog.RegisterThread(context, username, password);
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler has to be set before the thread starts, because the thread posts through
        // ControlUI.getHandler() and skips posting when that returns null.
        ControlUI.setHandler(this.handler);
        this.startRegister(this.context, this.username, this.password);
    }

    public class RegisterThread extends Thread {
        private String account;
        private String password;
        private Context context;

        public RegisterThread(Context context, String account, String password) {
            this.account = account;
            this.password = password;
            this.context = context;
        }

        // Registers with the dialog's own credentials; the stored fields are not used here.
        @Override
        public void run() {
            // This stays 0 when the request throws, so an exception reaches the handler as a
            // failure code.
            int code = 0;

            try {
                RequestResult result = (new ApiService()).register(RegisterDialog.this.username, RegisterDialog.this.password, RegisterDialog.this.extraInfo);
                Logger.debug("reg result:" + result.toString());
                code = result.state.getInt("code");
                RegisterDialog.this.message = result.state.getString("msg");
                if (code == 1) {
                    PlatformHelper.getInstance().getSession().tempAccount = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RegisterDialog.this.ensureMinDuration();
            if (ControlUI.getHandler() != null) {
                ControlUI.getHandler().sendEmptyMessage(code);
            }

        }
    }
}
