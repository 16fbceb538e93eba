/*
 * Builds a themed alert dialog from settings collected on the nested Builder, which holds the
 * texts, message gravity, cancelability and a click listener and then passes itself to the private
 * create step. That step inflates the dialog layout, hides each title, message or button whose
 * text is empty, and makes the dialog itself the click handler of each button it shows. A button
 * click dismisses the dialog and then passes the dialog to the listener, if one is set. The
 * resource-id setters resolve their strings through the Builder's context at call time.
 */
package com.seldelix.android.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.util.DialogUtil;

public class CustomAlertDialog extends Dialog implements
		DialogInterface.OnDismissListener, View.OnClickListener {

	/**
	 * Set only in create(Builder), which is also the only place the buttons get this dialog as
	 * their click listener, so onClick never runs while this is still null.
	 */
	private Builder mBuilder;

	public CustomAlertDialog(Context context) {
		super(context, R.style.MyDialogStyle);
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a section whose text was never set and one
	 * set to an empty string are both hidden with GONE.
	 */
	private void create(Builder builder) {
		mBuilder = builder;
		@SuppressLint("InflateParams")
		View contentView = LayoutInflater.from(builder.mContext).inflate(
				R.layout.view_custom_dialog, null);

		TextView title = (TextView) contentView.findViewById(R.id.title);
		TextView message = (TextView) contentView.findViewById(R.id.message);
		LinearLayout buttonLayout = (LinearLayout) contentView
				.findViewById(R.id.button_layout);
		TextView positive = (TextView) contentView.findViewById(R.id.positive);
		TextView negative = (TextView) contentView.findViewById(R.id.negative);
		View viewBtnSpace = contentView.findViewById(R.id.view_btn_space);

		if (TextUtils.isEmpty(builder.mTitle)) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(builder.mTitle);
		}

		if (TextUtils.isEmpty(builder.mMessage)) {
			message.setVisibility(View.GONE);
		} else {
			message.setText(builder.mMessage);
			// Gravity is applied only when a message is shown; it stays CENTER unless a
			// two-argument setMessage overload was used.
			message.setGravity(builder.messageGravity);
		}

		// With neither button text set, the whole button row is hidden; otherwise each button is
		// handled on its own below.
		if (TextUtils.isEmpty(builder.mPositive)
				&& TextUtils.isEmpty(builder.mNegative)) {
			buttonLayout.setVisibility(View.GONE);
		} else {
			// The spacer is kept only when both buttons show. For example, with only the positive
			// text set, the spacer and the negative button are hidden and one button remains.
			if (TextUtils.isEmpty(builder.mPositive)
					|| TextUtils.isEmpty(builder.mNegative)) {
				viewBtnSpace.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(builder.mPositive)) {
				positive.setVisibility(View.GONE);
			} else {
				positive.setOnClickListener(this);
				positive.setText(builder.mPositive);
			}
			if (TextUtils.isEmpty(builder.mNegative)) {
				negative.setVisibility(View.GONE);
			} else {
				negative.setOnClickListener(this);
				negative.setText(builder.mNegative);
			}
		}

		setOnDismissListener(this);
		// Cancelable defaults to true in the Builder, so back-press and outside-touch cancel stay
		// enabled unless turned off.
		setCancelable(builder.mCancelable);
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive:
			// Dismissal comes before the callback, so the listener receives a dialog that is
			// already closing.
			dismiss();
			if (null != mBuilder.mListener) {
				mBuilder.mListener.onPositiveButtonClick(this);
			}
			break;
		case R.id.negative:
			dismiss();
			if (null != mBuilder.mListener) {
				mBuilder.mListener.onNegativeButtonClick(this);
			}
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	public static class Builder {
		private Context mContext;
		private String mTitle;
		private int messageGravity = Gravity.CENTER;
		private String mMessage;
		private String mPositive;
		private String mNegative;
		private boolean mCancelable = true;
		private DialogUtil.OnCustomAlertDialogClickListener mListener;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * Each call makes a new dialog. Texts are copied into its views here, but the listener is
		 * read from this Builder at click time, so setting a new listener later also changes what
		 * an existing dialog calls.
		 */
		public CustomAlertDialog create() {
			CustomAlertDialog dialog = new CustomAlertDialog(mContext);
			dialog.create(this);
			return dialog;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}
		
		public Builder setMessage(String text) {
			mMessage = text;
			return this;
		}

		public Builder setMessage(int resId) {
			mMessage = mContext.getString(resId);
			return this;
		}

		public Builder setMessage(String message, int messageGravity) {
			mMessage = message;
			this.messageGravity = messageGravity;
			return this;
		}

		public Builder setMessage(int resId, int messageGravity) {
			mMessage = mContext.getString(resId);
			this.messageGravity = messageGravity;
			return this;
		}

		public Builder setNegative(int resId) {
			mNegative = mContext.getString(resId);
			return this;
		}
		
		public Builder setNegative(String text) {
			mNegative = text;
			return this;
		}

		public Builder setOnCustomAlertDialogClickListener(
				DialogUtil.OnCustomAlertDialogClickListener listener) {
			mListener = listener;
			return this;
		}

		public Builder setPositive(int resId) {
			mPositive = mContext.getString(resId);
			return this;
		}
		
		public Builder setPositive(String text) {
			mPositive = text;
			return this;
		}

		public Builder setTitle(int resId) {
			mTitle = mContext.getString(resId);
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		/**
		 * Shorthand for create() followed by show() on the new dialog, which is returned so the
		 * caller can dismiss it later.
		 */
		public CustomAlertDialog show() {
			CustomAlertDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
