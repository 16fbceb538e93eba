/*
 * Builds two kinds of dialog: a CustomAlertDialog with title, message and two buttons wired to one
 * listener, and a plain Dialog showing a progress layout with optional text. The short overloads
 * fill in defaults and delegate to the full ones.
 */
package com.seldelix.android.bridge.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.ui.view.CustomAlertDialog;

public class DialogUtil {
	public static CustomAlertDialog createCustomAlertDialog(Context context,
			String title, String msg, OnCustomAlertDialogClickListener l) {
		// Button captions come from the dialog_cancel and dialog_confirm string resources of the
		// given context.
		return createCustomAlertDialog(context, title, msg,
				context.getString(R.string.dialog_cancel),
				context.getString(R.string.dialog_confirm), l);
	}

	public static CustomAlertDialog createCustomAlertDialog(Context context,
			String title, String msg, String negativeText,
			String positiveText, OnCustomAlertDialogClickListener l) {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
				context);

		// Null or empty texts are never passed to the builder, so those parts keep whatever the
		// builder holds by default.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}

		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegative(negativeText);
		}

		if (!TextUtils.isEmpty(positiveText)) {
			builder.setPositive(positiveText);
		}
		builder.setOnCustomAlertDialogClickListener(l);

		return builder.create();
	}

	public static Dialog createProgressDialog(Context context) {
		return createProgressDialog(context, null);
	}

	public static Dialog createProgressDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_dialog_progress, null);
		// With no message, the text already in the inflated layout is shown.
		if (!TextUtils.isEmpty(msg)) {
			((TextView) view.findViewById(R.id.content)).setText(msg);
		}
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * Both callbacks receive the dialog whose button was clicked.
	 */
	public interface OnCustomAlertDialogClickListener {
		public void onNegativeButtonClick(CustomAlertDialog dialog);

		public void onPositiveButtonClick(CustomAlertDialog dialog);
	}
}
