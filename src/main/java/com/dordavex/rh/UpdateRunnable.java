/*
 * Holds the arguments of one update dialog, so the dialog can be built and shown by whichever
 * thread runs this object. Each run creates a new UpdateDialog from the stored url, info, force
 * flag and listener, and shows it.
 */
package com.dordavex.rh;

import android.content.Context;

import com.dordavex.rh.update.UpdateDialog;
import com.dordavex.rh.update.UpdateDialogListener;

/**
 * Shows the update dialog on the main thread.
 */
class UpdateRunnable implements Runnable {

    final InitController owner;
    final Context context;
    final String url;
    final String info;
    final boolean force;
    final UpdateDialogListener listener;

    UpdateRunnable(InitController owner, Context context, String url, String info, boolean force,
                   UpdateDialogListener listener) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.info = info;
        this.force = force;
        this.listener = listener;
    }

    @Override
    public void run() {
        new UpdateDialog(context, url, info, force, listener).show();
    }
}
