package com.sdk.inner.ui.web;

import android.content.Context;

/**
 * The web page that {@code ControlUI.showWebDialog} opens (and the delayed runnables reopen).
 */
public class PlayWebDialog2 extends PlayWebDialog {

    public PlayWebDialog2(Context context, String url) {
        // Same page and layout as PlayWebDialog; only the type tells them apart.
        super(context, url);
    }
}
