/*
 * Shows short, centred toasts whose custom view pairs an icon with text; the success and failure
 * helpers only choose the icon and pass through showImageToast, which builds the view with
 * createToastView.
 */
package com.seldelix.android.bridge.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.android.R;

public class ImageToastUtil
{
	/**
	 * create custom toast view
	 */
	private static View createToastView(Context context, int resid, String text)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout must contain toast_img and toast_txt, as both are cast and used without a
		// null check.
		View v = inflater.inflate(R.layout.view_toast_custom, null);
		ImageView img = (ImageView) v.findViewById(R.id.toast_img);
		TextView txt = (TextView) v.findViewById(R.id.toast_txt);

		img.setImageResource(resid);
		txt.setText(text);

		return v;
	}

	/**
	 * 显示失败Toast
	 */
	public static void showFailToast(Context context, String text)
	{
		showImageToast(context, R.drawable.icon_error_hollow_white, text);
	}

	/**
	 * 显示带图片的Toast
	 * 
	 * @param context
	 * @param id
	 *            显示的图片ID
	 * @param text
	 *            显示的文字
	 */
	public static void showImageToast(Context context, int id, String text)
	{
		View toastRoot = createToastView(context, id, text);
		// A toast built with the constructor has no view of its own, so setView must come before
		// show.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * 显示成功提示
	 */
	public static void showSuccessToast(Context context, String text)
	{
		showImageToast(context, R.drawable.icon_ok_hollow_white, text);
	}
}
