/*
 * Timer task that posts message 100 to the menu's handler, so FloatMenuHandler performs the edge
 * docking on the handler's looper.
 */
package com.sdk.inner.ui.floatmenu;

import android.os.Message;

import java.util.TimerTask;

class ShowMenuTask extends TimerTask {
    final FloatMenu menu;

    ShowMenuTask(FloatMenu floatMenu) {
        this.menu = floatMenu;
    }

    @Override
    public void run() {
        Message message = this.menu.handler.obtainMessage();
        message.what = 100;
        this.menu.handler.sendMessage(message);
    }
}
