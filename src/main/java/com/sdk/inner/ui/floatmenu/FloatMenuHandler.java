/*
 * Handler on the given looper that turns timer messages into changes on a FloatMenu's shared
 * fields. Message 100 docks the menu at its side: it clears the motion flags, marks the menu
 * hidden, slides its container partly past the edge, dims the window and collapses the item list.
 * Message 101 resets the menu state and stops and hides the rotating icon.
 */
package com.sdk.inner.ui.floatmenu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

class FloatMenuHandler extends Handler {
    final FloatMenu menu;

    FloatMenuHandler(FloatMenu floatMenu, Looper looper) {
        super(looper);
        this.menu = floatMenu;
    }
    @Override
    public void handleMessage(Message message) {
        if (message.what == 100) {
            // Docking happens only if animating is still set; clearing it first means a repeated
            // 100 message does nothing.
            if (menu.animating) {
                menu.animating = false;
                menu.moving = false;
                menu.hidden = true;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menu.menuContainer.getLayoutParams();
                // Two fifths of the container width goes past the edge; for example, a width of
                // 150 px gives x = 60, so 60 px sit off screen.
                int x = params.width * 2 / 5;
                // The right-side branch only applies while rightMargin is not negative, so an
                // already tucked menu is not shifted again; the left branch mirrors this with
                // leftMargin.
                if (menu.alignRight) {
                    // 隐藏到右侧
                    if (params.rightMargin <= 0) {
                        menu.menuContainer.setPadding(7, 7, 0, 7);
                        params.setMargins(0, 0, -x, 0);
                        menu.menuContainer.setLayoutParams(params);
                    }
                } else {
                    if (params.leftMargin >= 0) {
                        params.setMargins(-x, 0, 0, 0);
                        menu.menuContainer.setLayoutParams(params);
                        menu.menuContainer.setPadding(0, 7, 7, 7);
                    }
                }
                // Alpha 0.6 dims the docked menu; the change only reaches the screen through
                // updateViewLayout.
                menu.layoutParams.alpha = 0.6F;
                menu.windowManager.updateViewLayout(menu, menu.layoutParams);
                FloatMenu.applyDockSide(menu, menu.alignRight);
                menu.hideMenuList();
            }
        } else if (message.what == 101) {
            // Message 101 also clears moving, so the menu can be dragged again once the spinner
            // stops.
            menu.resetMenuState();
            menu.rotatingIcon.clearAnimation();
            menu.rotatingIcon.setVisibility(View.GONE);
            menu.moving = false;
        }
        super.handleMessage(message);
    }
}
