package com.sdk.inner.ui.web;

import android.content.Context;

/**
 * The pay result page that {@code ShowPayResultRunnable} opens in place of the web dialog.
 */
public class PlayWebPayResultDialog extends PlayWebDialog {

    public PlayWebPayResultDialog(Context context, String url) {
        // Same page and layout as PlayWebDialog; only the type tells them apart.
        super(context, url);
    }
}
