/*
 * Handles the logout dialog's confirm button. It logs out through PlatformHelper, releases the
 * float menu through ControlUI, and then passes the current session's listener to dispatchLogout.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.DialogInterface;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;

/**
 * 悬浮窗 注销 对话框 确定
 */

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final FloatMenuService service;

	LogoutConfirmListener(final FloatMenuService service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlatformHelper.getInstance().logout();
		ControlUI.getInstance().releaseFloatMenu();
		// Dispatch runs last, after the logout and the menu release have both been requested.
		PlatformHelper.getInstance().dispatchLogout(PlatformHelper.getInstance().getSession().listener);
	}
}
