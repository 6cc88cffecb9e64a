/*
 * Android service that owns the floating menus. On create it builds a FloatMenu with six items and
 * a SettingFloatMenu, then shows one of them. It hands itself out through LocalBinder to callers
 * in the same process. It is also the click listener for every item. It maps each item type to a
 * ControlUI web page, or to a logout confirmation dialog whose instance the two dialog listeners
 * share. useSettingMenu selects which menu each show and hide call targets.
 */
package com.sdk.inner.ui.floatmenu;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;

public class FloatMenuService extends Service implements View.OnClickListener {
	private static final String TAG = FloatMenuService.class.getSimpleName();
	private FloatMenu floatMenu;
	private SettingFloatMenu settingMenu;
	/**
	 * Package-visible so DismissDialogListener can dismiss it; each showLogoutDialog call replaces
	 * it with a new dialog.
	 */
	AlertDialog logoutDialog = null;
	private boolean useSettingMenu = false;

	public void showLogoutDialog() {
		// The dialog is built on the context held by PlatformHelper, not on this service.
		Context context = PlatformHelper.getInstance().getContext();
		logoutDialog = new AlertDialog.Builder(context).create();
		logoutDialog.setTitle("提示");
		logoutDialog.setMessage("你确定要注销本账号吗？");
		// Confirm sits on the neutral button and cancel on the positive button; each listener
		// receives this service.
		logoutDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定",
				new LogoutConfirmListener(this));

		logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
				new DismissDialogListener(this));

		logoutDialog.show();
	}

	public void showMenu() {
		if (useSettingMenu) {
			if (settingMenu != null)
				settingMenu.show();
		} else {
			if (floatMenu != null)
				floatMenu.show();
		}
	}

	public void hideMenu() {
		if (useSettingMenu) {
			if (settingMenu != null)
				settingMenu.hide();
		} else {
			if (floatMenu != null)
				floatMenu.hide();
		}
	}

	public void refreshMenu() {
		// Only FloatMenu has a refresh; with the setting menu active this does nothing.
		if (!useSettingMenu && floatMenu != null)
			floatMenu.refresh();
	}

	public void releaseMenus() {
		// The active menu is hidden before both are released, and both references are then nulled
		// so later show or hide calls do nothing.
		hideMenu();
		if (floatMenu != null) {
			floatMenu.release();
		}
		floatMenu = null;
		if (settingMenu != null) {
			settingMenu.release();
		}
		settingMenu = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	/**
	 * The binder returns this service instance directly, so it is only usable within the same
	 * process.
	 */
	public class LocalBinder extends Binder {
		public FloatMenuService getService() {
			return FloatMenuService.this;
		}
	}

	@Override
	public void onClick(View v) {
		// Item clicks are ignored while the logout dialog is on screen, so a second dialog cannot
		// stack on top.
		if (v instanceof MenuItemView
				&& (logoutDialog == null || !logoutDialog.isShowing())) {
			MenuItem.TYPE type = ((MenuItemView) v).getMenuItem().getType();
			switch (type) {
			case USER:
				ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.USER);
				break;
			case GAME:
				ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GAME);
				break;
			case NEWS:
				ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.NEWS);
				break;
			case GIFT:
				ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.GIFT);
				break;
			case SERVICE:
				ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.SERVICE);
				break;
			case LOGOUT:
				showLogoutDialog();
				break;
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		floatMenu = new FloatMenu.Builder(this).addItem(MenuItem.TYPE.USER, this)
				.addItem(MenuItem.TYPE.GAME, this).addItem(MenuItem.TYPE.NEWS, this)
				.addItem(MenuItem.TYPE.GIFT, this).addItem(MenuItem.TYPE.SERVICE, this)
				.addItem(MenuItem.TYPE.LOGOUT, this).build();
		floatMenu.setFocusable(true);
		settingMenu = new SettingFloatMenu(this);

		if (useSettingMenu) {
			settingMenu.show();
		} else {
			floatMenu.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseMenus();
	}
}
