/*
 * Shows the platform's screens, keeping the account and pay dialogs in a single slot so that
 * opening one replaces the last. Every dialog change goes through show, which runs on the main
 * thread by way of PlatformHelper.runOnMainThread. The web and pay-result pages are held in
 * separate static fields and are opened by runnables queued the same way. The pay screen is a
 * separate activity that is started with an intent carrying the server's channel list. The float
 * menu is delegated to FloatMenuConnector. Several entry points take their context from
 * PlatformHelper.getContext, so that context must be set before they are used.
 */
package com.sdk.inner.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sdk.inner.service.ApiService;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.account.ContactDialog;
import com.sdk.inner.ui.account.IdVerificationDialog;
import com.sdk.inner.ui.account.PhoneRegisterDialog;
import com.sdk.inner.ui.account.ResetPasswordDialog;
import com.sdk.inner.ui.account.SdkBase;
import com.sdk.inner.ui.account.SingleDialog;
import com.sdk.inner.ui.floatmenu.FloatMenuConnector;
import com.sdk.inner.ui.notice.NoticeDialog;
import com.sdk.inner.ui.pay.PayDialog;
import com.sdk.inner.ui.pay.WebPayDialog;
import com.sdk.inner.ui.register.InitLoadingDialog;
import com.sdk.inner.ui.register.LoginLoadingDialog;
import com.sdk.inner.ui.register.RegisterDialog;
import com.sdk.inner.ui.web.PlayWebDialog;
import com.sdk.inner.ui.web.PlayWebDialog2;
import com.sdk.inner.ui.web.PlayWebPayResultDialog;

import java.util.ArrayList;

/**
 * Switches the platform's screens: one account dialog at a time ({@link #dialog}), the web pages,
 * the pay screens and the float menu. Showing runs on the main thread.
 */
public class ControlUI {

    /**
     * TIP, FORGET and PHONE each pick their own dialog in showLogin; LOGIN, REG and any later
     * constant fall through to SdkBase, which receives the type itself.
     */
    public enum LOGIN_TYPE {
        LOGIN, REG, TIP, FORGET, PHONE
    }

    /**
     * showWeb lower-cases the constant's name to form the page key for ApiService.webUrl; for
     * example, ID_VERIFICATION becomes "id_verification". Renaming a constant therefore changes
     * the URL that is requested.
     */
    public enum WEB_TYPE {
        USER, GAME, NEWS, GIFT, SERVICE, ID_VERIFICATION
    }

    private static final ControlUI instance = new ControlUI();
    /**
     * Only stored and returned here; this class itself never posts to it, and its main-thread work
     * goes through PlatformHelper instead.
     */
    private static Handler handler;

    /**
     * These pages sit outside the dialog slot, so show neither dismisses nor replaces them.
     */
    static PlayWebDialog2 webDialog;
    static PlayWebPayResultDialog payResultDialog;
    static PlayWebDialog playWebDialog;
    static WebPayDialog payDialog;

    /** The account or pay dialog showing now. */
    Dialog dialog;

    public static ControlUI getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    /**
     * Swaps the current dialog for next on the main thread. The swap runs inline when the caller
     * is already on that thread; otherwise it is queued, so a worker-thread caller returns before
     * the dialog appears.
     */
    private void show(final Dialog next) {
        PlatformHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips dialogs the user has already closed, but the reference
                // is replaced either way, so at most one dialog opened through here stays up.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = next;
                next.show();
            }
        });
    }

    /** Loads the saved accounts, then opens the login screen. */
    public void showInit(Context context, String account, String password) {
        show(new InitLoadingDialog(context, account, password));
    }

    public void showLogin(Context context, LOGIN_TYPE type, String extra) {
        // Switching on a null type throws a NullPointerException, because a Java enum switch
        // dereferences its value.
        switch (type) {
            case TIP:
                show(new SingleDialog(context, extra));
                break;
            case FORGET:
                show(new ResetPasswordDialog(context, extra));
                break;
            case PHONE:
                show(new PhoneRegisterDialog(context, extra));
                break;
            default:
                show(new SdkBase(context, type, extra));
                break;
        }
    }

    public void showDialog(Context context, LOGIN_TYPE type, String extra) {
        // Behaves exactly like showLogin under another name.
        showLogin(context, type, extra);
    }

    public void showContact(Context context, String account) {
        show(new ContactDialog(context, account));
    }

    public void showNotice(Context context) {
        show(new NoticeDialog(context));
    }

    public void login(String account, String password, String extra) {
        // Uses the context stored in PlatformHelper rather than a caller's, so it relies on init
        // or setContext having run; otherwise the dialog gets a null context.
        show(new LoginLoadingDialog(PlatformHelper.getInstance().getContext(), account, password, extra));
    }

    public void register(String account, String password, String extra) {
        show(new RegisterDialog(PlatformHelper.getInstance().getContext(), account, password, extra));
    }

    public void showIdVerification(Context context) {
        show(new IdVerificationDialog(context));
    }

    /** Opens the pay activity: the pay screen with one row per channel the server lists. */
    public void showPay(Context context, ArrayList<String> channels) {
        Intent intent = new Intent(context, PayActivity.class);
        // The list travels in the intent extras under the key EXTRA_CHANNELS, so both sides must
        // use that same constant.
        intent.putStringArrayListExtra(PayActivity.EXTRA_CHANNELS, channels);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application, and startActivity throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void showPayDialog(PayDialog payDialog) {
        show(payDialog);
    }

    public void showPayWeb(String url) {
        // The page is built and shown inside the runnable, so the dialog is created on the main
        // thread even when the caller is a worker.
        PlatformHelper.getInstance().runOnMainThread(new PayDialogRunnable(this, url));
    }

    public void showWebDialog(String url) {
        PlatformHelper.getInstance().runOnMainThread(new WebDialogRunnable(this, url));
    }

    public void showWeb(Context context, WEB_TYPE type) {
        // The URL is resolved on the calling thread, and only the dialog work is moved to the main
        // thread.
        PlatformHelper.getInstance().runOnMainThread(
                new PlayWebDialogRunnable(this, ApiService.webUrl(type.name().toLowerCase())));
    }

    public void openWeb(WEB_TYPE type) {
        // Opens on PlatformHelper's stored context, which is why the float-menu entries can call
        // it without passing one.
        showWeb(PlatformHelper.getInstance().getContext(), type);
    }

    /** Dismisses the current dialog from the main thread's queue. */
    public void dismissDialog() {
        // The null check happens on the calling thread, while the dismissal itself runs inline on
        // the main thread or is queued from any other thread.
        if (dialog != null) {
            PlatformHelper.getInstance().runOnMainThread(new DismissRunnable(this));
        }
    }

    public void closeDialog() {
        // Dismisses and clears the slot at once on the calling thread, unlike dismissDialog, so a
        // later show has nothing to replace.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Closes the current dialog and the web and pay result pages. */
    public void closeDialogs() {
        // The account dialog closes first and inline, and then the remaining pages are closed from
        // the main thread.
        closeDialog();
        PlatformHelper.getInstance().runOnMainThread(new DismissDialogsRunnable(this));
    }

    public void notifyResult(int code) {
        // Every code goes out with the same fixed message, and it travels through PlatformHelper
        // so that the listener hears it on the main thread.
        PlatformHelper.getInstance().notifyResult(code, "支付取消");
    }

    public void showFloatMenu(Context context) {
        // PlatformHelper connects the menu on login and releases it on logout and on activity
        // destroy.
        FloatMenuConnector.getInstance().connect(context);
    }

    public void releaseFloatMenu() {
        FloatMenuConnector.getInstance().release();
    }
}
