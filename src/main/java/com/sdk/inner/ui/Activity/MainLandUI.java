/*
 * Wraps the pay dialog for landscape screens: the dialog cannot be cancelled, and whatever
 * dismisses it calls the close listener, so the host learns the screen ended; show hands it to
 * ControlUI to display.
 */
package com.sdk.inner.ui.Activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.pay.PayDialog;

import java.util.ArrayList;

/**
 * The pay activity in landscape: the pay screen, which only its own close button ends.
 */
public class MainLandUI {

    public interface OnCloseListener {
        void onClose();
    }

    private final PayDialog dialog;

    public MainLandUI(Activity activity, ArrayList<String> channels, final OnCloseListener closeListener) {
        dialog = new PayDialog(activity, channels);
        // With cancel off, the back key and outside taps do nothing; only a dismiss ends the
        // screen.
        dialog.setCancelable(false);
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
