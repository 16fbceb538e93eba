package com.seldelix.android.bridge.util;

import android.content.Context;

public class Uiutils {

	/**
	 * true for null, "" and text of blanks only.
	 */
	public static boolean strIsEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
