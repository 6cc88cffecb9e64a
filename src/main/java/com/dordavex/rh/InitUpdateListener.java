/*
 * Handles the two choices of the update dialog built from an init response. Declining shows a
 * toast, dismisses the dialog and resumes the normal init dispatch through the owning controller.
 * Accepting dismisses the dialog and starts an APK download from the given URL, and init is not
 * dispatched on that path.
 */
package com.dordavex.rh;

import android.content.Context;
import android.widget.Toast;

import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.update.UpdateDialog;
import com.dordavex.rh.update.UpdateDialogListener;
import com.dordavex.rh.utils.RHUtils;

class InitUpdateListener implements UpdateDialogListener {
	final InitController owner;
	final Context context;
	final InitMessage message;

	InitUpdateListener(InitController owner, Context context, InitMessage message) {
		this.owner = owner;
		this.context = context;
		this.message = message;
	}

	@Override
	public void onNextUpdate(UpdateDialog updateDialog) {
		Toast.makeText(context, "不去更新", Toast.LENGTH_SHORT).show();
		updateDialog.dismiss();
		owner.dispatchInit(context, message);
	}

	@Override
	public void onUpdateNow(UpdateDialog updateDialog, String url) {
		Toast.makeText(context, "尝试去更新", Toast.LENGTH_SHORT).show();
		updateDialog.dismiss();
		RHUtils.downloadApk(context, url);
	}
}
