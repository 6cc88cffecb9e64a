/*
 * Holds one static spinner dialog: showLoading replaces it with a new indeterminate instance bound
 * to the given context, and getInstance returns the latest instance, or null before showLoading is
 * first called.
 */
package com.sdk.inner.ui.register;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog2 extends ProgressDialog {
    private static LoadingDialog2 instance;

    private LoadingDialog2(Context context) {
        super(context);
    }

    // Only creates the shared dialog; callers show it through getInstance().
    public static void showLoading(Context context) {
        instance = new LoadingDialog2(context);
        instance.setMessage("正在运行支付操作");
        instance.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        instance.setIndeterminate(true);
    }

    public static LoadingDialog2 getInstance() {
        return instance;
    }
}
