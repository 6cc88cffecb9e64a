/*
 * Wraps an item's listener. It first collapses the menu list if it is showing, then calls the
 * wrapped listener with the item view, so that handler can read the view's MenuItem.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final FloatMenu menu;
    final View.OnClickListener listener;
    final MenuItemView view;

    MenuItemClickListener(FloatMenu floatMenu, View.OnClickListener listener, MenuItemView menuItemView) {
        this.menu = floatMenu;
        this.listener = listener;
        this.view = menuItemView;
    }


    @Override
    public void onClick(View view) {
        if (menu.menuList.getVisibility() == View.VISIBLE) {
            menu.hideMenuList();
        }
        // The stored item view is passed, not the clicked view, because FloatMenuService checks
        // for a MenuItemView.
        this.listener.onClick(this.view);
    }
}
