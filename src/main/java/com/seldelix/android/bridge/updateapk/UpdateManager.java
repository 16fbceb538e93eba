/*
 * Shows a version prompt built from an AppVersionResult and, if the user accepts, hands its url to
 * any app that can view it. The constructor only stores the context and result, and
 * showUpdateDialog builds the dialog, whose positive button calls download.
 */
package com.seldelix.android.bridge.updateapk;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seldelix.android.bridge.http.reponse.login.AppVersionResult;
import com.seldelix.android.bridge.util.ToastManager;

/**
 * 版本更新: tells the user a newer version exists. "立即更新" opens the download address in the
 * browser (the system downloads and installs it), "以后再说" closes the dialog.
 */
public class UpdateManager {

	private Context mContext;
	private AppVersionResult mVersion;

	public UpdateManager(Context context, AppVersionResult version) {
		mContext = context;
		mVersion = version;
	}

	public void showUpdateDialog() {
		String message = mVersion.getDescription();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// A null version name leaves the title as the prefix and a space, rather than the text
		// "null".
		builder.setTitle("发现新版本 " + (mVersion.getVersionName() == null ? "" : mVersion.getVersionName()));
		builder.setMessage(message == null ? "" : message);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				download();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void download() {
		String url = mVersion.getUrl();
		// A null or empty url ends here with a toast, so Uri.parse never receives it.
		if (TextUtils.isEmpty(url)) {
			ToastManager.showToast(mContext, "下载地址无效");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed because mContext may not be an Activity, and Android rejects starting an activity
		// from another context without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastManager.showToast(mContext, "没有可以打开下载地址的应用");
		}
	}
}
