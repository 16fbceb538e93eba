package com.seldelix.android.bridge.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享: hands a photo's text and link to the system share chooser.
 */
public class ShareUtil {

	/**
	 * Shares plain text: the title as subject, then the text and the link. The image address is
	 * only used when there is no link, since a remote picture cannot be attached as a file.
	 */
	public static void sharePhoto(Context context, String title, String text, String imageUrl,
			String linkUrl) {
		StringBuilder content = new StringBuilder();
		if (!TextUtils.isEmpty(text)) {
			content.append(text);
		}
		String link = !TextUtils.isEmpty(linkUrl) ? linkUrl : imageUrl;
		if (!TextUtils.isEmpty(link)) {
			if (content.length() > 0) {
				content.append(' ');
			}
			content.append(link);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, content.toString());
		Intent chooser = Intent.createChooser(intent, "分享到");
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			ToastManager.showToast(context, "没有可以分享的应用");
		}
	}
}
