/*
 * Builds the header or footer row shown while pulling: a hidden icon beside a column that holds
 * the state label and a hidden sub-label. The constructor picks the up or down wording from
 * isFooter, and setState swaps the label text among three stored strings. Each label setter
 * replaces one stored string and then calls setState with the remembered state, so new text shows
 * at once if it belongs to the current state.
 */
package com.seldelix.android.ui.view.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;

/**
 * Header or footer of a pull-to-refresh view: an optional icon, the label of the current state
 * and an optional last-updated line. Its height is set by PullToRefreshBase while pulling.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	public static final int STATE_PULL = 0;
	public static final int STATE_RELEASE = 1;
	public static final int STATE_REFRESHING = 2;

	private ImageView mIcon;
	private TextView mLabel;
	private TextView mSubLabel;

	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	/**
	 * Remembered so the label setters can redraw the current text. It starts at STATE_PULL to
	 * match the constructor.
	 */
	private int mState = STATE_PULL;

	public LoadingLayout(Context context, boolean isFooter) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		mIcon = new ImageView(context);
		mIcon.setVisibility(View.GONE);
		addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		mLabel = new TextView(context);
		mLabel.setTextColor(getResources().getColor(R.color.ptr_text));
		texts.addView(mLabel);
		mSubLabel = new TextView(context);
		mSubLabel.setTextColor(getResources().getColor(R.color.ptr_text));
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mSubLabel);
		addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Footers get the pull-up and release-up strings and headers the pull-down ones; the
		// refreshing text is shared by both.
		mPullLabel = context.getString(isFooter ? R.string.ptr_pull_up_label : R.string.ptr_pull_down_label);
		mReleaseLabel = context.getString(isFooter ? R.string.ptr_release_up_label : R.string.ptr_release_down_label);
		mRefreshingLabel = context.getString(R.string.ptr_refreshing_label);
		// Fills the label before anything is shown. Without this call the label would stay empty
		// until the first state change.
		setState(STATE_PULL);
	}

	/**
	 * Shows the label belonging to the state: STATE_PULL, STATE_RELEASE or STATE_REFRESHING.
	 */
	public void setState(int state) {
		mState = state;
		// Any value other than STATE_RELEASE or STATE_REFRESHING, such as 5, is still stored and
		// shows the pull label.
		switch (state) {
		case STATE_RELEASE:
			mLabel.setText(mReleaseLabel);
			break;
		case STATE_REFRESHING:
			mLabel.setText(mRefreshingLabel);
			break;
		default:
			mLabel.setText(mPullLabel);
			break;
		}
	}

	public CharSequence getLabel() {
		return mLabel.getText();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		// Null or empty hides the line, so no blank gap takes space under the label.
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mIcon.setImageDrawable(drawable);
		// The icon takes space only while a drawable is set.
		mIcon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		setState(mState);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		setState(mState);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		setState(mState);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
		mSubLabel.setTypeface(tf);
	}
}
