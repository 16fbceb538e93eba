/*
 * Base fragment that logs each lifecycle callback with the concrete class name. It also manages a
 * single progress dialog, which is dismissed when the fragment's view is destroyed.
 */
package com.seldelix.android.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.DialogUtil;

/**
 * 包含fragment生命周期日志，进度条
 *
 */
public class BaseFragment extends Fragment {

	/**
	 * Only one dialog is tracked; showing another first dismisses the current one.
	 */
	private Dialog progressDialog;

	protected void showProgress() {
		showProgressDialog(null);
	}

	protected void showProgressDialog(String msg) {
		dismissProgressDialog();
		// isAdded guards getActivity(), which returns null when the fragment is detached.
		if (isAdded()) {
			progressDialog = DialogUtil.createProgressDialog(getActivity(), msg);
			progressDialog.show();
		}
	}

	protected void dismissProgressDialog() {
		if (isAdded() && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/*********** Life cycle ***********/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d("seldelix--fragment", "onCreate -> " + getClass().getSimpleName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.d("seldelix--fragment", "onCreateView -> " + getClass().getSimpleName());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L.d("seldelix--fragment", "onDestroy -> " + getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissing here keeps the dialog from outliving the fragment's view.
		dismissProgressDialog();
		L.d("seldelix--fragment", "onDestroyView -> " + getClass().getSimpleName());
	}

	@Override
	public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		L.d("seldelix--fragment", "onViewCreated -> " + getClass().getSimpleName());
	}
}
