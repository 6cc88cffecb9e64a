/*
 * ImageView for a single menu item. It sizes itself to an iconSizeDp square converted to pixels
 * and centered in a LinearLayout parent, and it shows the bitmap named by its MenuItem.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.inner.ui.uiUtils;

/**
 * 菜单的控件， 每个菜单项为一个控件
 */
public class MenuItemView extends ImageView {
	private MenuItem menuItem;

	/**
	 * Static, so it is shared by all instances and only affects views created after a change.
	 */
	private static int iconSizeDp = 40;

	public MenuItemView(Context context, MenuItem menuItem) {
		super(context);
		this.menuItem = menuItem;
		initView(context);
	}

	private void initView(Context context) {
		// Uses LinearLayout params, so the view expects a LinearLayout parent for the gravity to
		// apply.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SdkBase.dp2px(iconSizeDp, context),
				SdkBase.dp2px(iconSizeDp, context));
		params.gravity = Gravity.CENTER;
		this.setVisibility(View.VISIBLE);
		setLayoutParams(params);
		setImageBitmap(uiUtils.getBitmap(menuItem.getImageName()));
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

}
