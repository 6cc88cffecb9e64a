/*
 * Closes the service's logout dialog when the button it is attached to is pressed, reading the
 * dialog from the service's shared field.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final FloatMenuService service;

	DismissDialogListener(final FloatMenuService service) {
		this.service = service;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		service.logoutDialog.dismiss();
	}
}
