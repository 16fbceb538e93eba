/*
 * Logs each activity's creation and destruction by class name and owns one progress dialog, made
 * on first use. Every show alias reaches showLoadingDialog and every hide alias reaches
 * dismissLoadingDialog.
 */
package com.seldelix.android.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.DialogUtil;

/**
 * 包含activity生命周期日志，进度条
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 0 while the activity is in use.
	 */
	protected int baseFlag;

	private Dialog progressDialog;

	/**
	 * Makes the progress dialog ahead of its first use.
	 */
	protected void initBase() {
		// The dialog is made once and reused by later calls.
		if (progressDialog == null) {
			progressDialog = DialogUtil.createProgressDialog(this);
		}
	}

	protected void showLoadingDialog() {
		initBase();
		// It is not shown on a finishing activity, nor shown again while it is already showing.
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	protected void dismissLoadingDialog() {
		// Nothing happens when the dialog was never made or is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showLoading() {
		showLoadingDialog();
	}

	protected void dismissLoading() {
		dismissLoadingDialog();
	}

	protected void hideLoading() {
		dismissLoadingDialog();
	}

	protected void dismissProgressDialog() {
		dismissLoadingDialog();
	}

	/**
	 * 显示进度条
	 */
	protected void c() {
		showLoadingDialog();
	}

	/**
	 * 关闭进度条
	 */
	protected void d() {
		dismissLoadingDialog();
	}

	/*********** Life cycle ***********/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d("seldelix--activity", "onCreate -> " + getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy, so it does not stay open on a destroyed
		// activity.
		dismissLoadingDialog();
		super.onDestroy();
		L.d("seldelix--activity", "onDestroy -> " + getClass().getSimpleName());
	}
}
