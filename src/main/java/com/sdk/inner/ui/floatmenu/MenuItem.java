/*
 * Value object holding a menu item's type, the click listener it forwards to, and an image
 * resource name derived from the type when the item is built.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;

public class MenuItem {
	private TYPE type;
	private String imageName;
	private int menuSize = 50;
	private View.OnClickListener listener;

	public MenuItem(TYPE type, View.OnClickListener listener) {
		this.type = type;
		this.listener = listener;

		// Each of the six TYPE values maps to its own image name; a new constant added without a
		// case here would leave imageName null.
		switch (type) {
		case NEWS:
			imageName = "game_menu_news";
			break;
		case SERVICE:
			imageName = "game_menu_service";
			break;
		case GIFT:
			imageName = "game_menu_gift";
			break;
		case GAME:
			imageName = "game_menu_game";
			break;
		case USER:
			imageName = "game_menu_user";
			break;
			
		case LOGOUT:
			imageName = "game_menu_logout";
			break;
		}
	}
	
	public TYPE getType() {
		return this.type;
	}

	public String getImageName() {
		return imageName;
	}

	public View.OnClickListener getListener() {
		return listener;
	}
	
	/**
	 * 菜单类型
	 */
	public enum TYPE {
		/**
		 * The order here is not the menu order; FloatMenuService adds the items as USER, GAME,
		 * NEWS, GIFT, SERVICE, LOGOUT.
		 */
		NEWS, SERVICE, GIFT, GAME, USER,LOGOUT
	}
}
