/*
 * Toggles FloatMenu's item list on click. It shows the list only when the list is GONE, so a list
 * that is VISIBLE or INVISIBLE is hidden.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;

class FloatMenuToggleListener implements View.OnClickListener {
    final FloatMenu menu;

    FloatMenuToggleListener(FloatMenu floatMenu) {
        this.menu = floatMenu;
    }


    @Override
    public void onClick(View view) {
        if (this.menu.menuList.getVisibility() == View.GONE) {
            this.menu.showMenuList();
        } else {
            this.menu.hideMenuList();
        }
    }
}
