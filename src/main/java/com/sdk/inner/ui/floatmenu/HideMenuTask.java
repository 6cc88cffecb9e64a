/*
 * Timer task that posts message 101 to the menu's handler, so the icon reset runs on the handler's
 * looper instead of the timer thread.
 */
package com.sdk.inner.ui.floatmenu;

import java.util.TimerTask;

class HideMenuTask extends TimerTask {
    final FloatMenu menu;

    HideMenuTask(FloatMenu floatMenu) {
        this.menu = floatMenu;
    }
    @Override
    public void run() {
        this.menu.handler.sendEmptyMessage(101);
    }
}
