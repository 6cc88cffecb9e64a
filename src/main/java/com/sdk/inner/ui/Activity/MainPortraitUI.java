/*
 * Wraps the pay dialog for portrait screens, where the back key may cancel it. A cancel calls the
 * cancel listener and, since cancelling also dismisses the dialog, the close listener after it;
 * any other dismiss calls only the close listener. show hands the dialog to ControlUI.
 */
package com.sdk.inner.ui.Activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.pay.PayDialog;

import java.util.ArrayList;

/**
 * The pay activity in portrait: the pay screen, which the back key cancels.
 */
public class MainPortraitUI {

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private final PayDialog dialog;

    public MainPortraitUI(Activity activity, ArrayList<String> channels, final OnCloseListener closeListener,
                          final OnCancelListener cancelListener) {
        dialog = new PayDialog(activity, channels);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancelListener.onCancel();
            }
        });
        // Runs on every dismiss, cancelled or not, so the host's close step is not skipped when
        // the user backs out.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                closeListener.onClose();
            }
        });
    }

    public void show() {
        ControlUI.getInstance().showPayDialog(dialog);
    }

    public PayDialog getDialog() {
        return dialog;
    }
}
