/*
 * Installs a finished download when its id is a key in DisplayState.downloadFileNames. It reads
 * the file from the download folder of external storage, then removes the record so the same id is
 * not installed twice.
 */
package com.belnotec.sdk.pay.inner.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.belnotec.sdk.pay.inner.ui.DisplayState;
import com.belnotec.sdk.pay.inner.utils.AppUtils;

import java.io.File;

public class InstallApkReceiver extends BroadcastReceiver {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A missing extra gives -1, which matches only if a record was stored under that key.
		long id = intent.getLongExtra(
				"extra_download_id", -1);
		
		// 检查该下载任务是否在记录的下载列表中
		if (DisplayState.downloadFileNames.keySet().contains(id)) {
			String fileName = DisplayState.downloadFileNames
					.get(id);
			String filePath = Environment
					.getExternalStorageDirectory() +  "/download/" + fileName;
			File file = new File(filePath);
			
			// 安装下载的文件
			AppUtils.installApk(file, context);
			
			// 删除列表中的文件名数据记录
			DisplayState.downloadFileNames.remove(id);
		}
	}

}
