/*
 * A title bar with three text tabs and optional left and right image buttons. The constructor
 * inflates the layout into the bar and reads title strings and drawables from XML attributes, but
 * it only stores them. onFinishInflate looks up the child views and applies those values, so every
 * setter that touches a child view needs that step to have run first. Tapping a tab colors it
 * near_black and the other two gray, then reports index 0, 1 or 2 for left, center or right to the
 * page-change listener. A count badge shows positive counts and hides otherwise.
 */
package com.seldelix.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelix.android.R;

public class HomeTitleBar extends RelativeLayout implements
		View.OnClickListener {
	private View self = null;
	private OnMainTitlebarPageChangeListener onMainTitlebarPageChangeListener;
	private ImageView leftImageView;
	private ImageView rightImageView;
	private TextView leftTextView;
	private TextView centerTextView;
	private TextView rightTextView;
	private TextView textView_msg_counts;

	private Drawable leftImage;
	private Drawable rightImage;

	private String titleLeftString;
	private String titleRightString;
	private String titleCenterString;

	public HomeTitleBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's views as children and returns
		// this, so self is the bar itself.
		self = inflater.inflate(R.layout.view_hometitle_bar, this);

		// Attributes are read by position in the HomeTitleBar styleable: 0, 1 and 2 are the left,
		// right and center titles, and 4 and 5 are the left and right images. Position 3 is not
		// read. Each value is null when its attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HomeTitleBar);
		titleLeftString = a.getString(0);
		titleRightString = a.getString(1);
		titleCenterString = a.getString(2);

		leftImage = a.getDrawable(4);
		rightImage = a.getDrawable(5);

		// The TypedArray is returned to its pool here and must not be read afterwards; the needed
		// values were already copied into fields.
		a.recycle();
	}

	/**
	 * Titles that are null because their attribute was absent end up as empty text.
	 */
	private void setTitle() {
		leftTextView.setText(titleLeftString);
		rightTextView.setText(titleRightString);
		centerTextView.setText(titleCenterString);

	}

	public OnMainTitlebarPageChangeListener getOnMainTitlebarPageChangeListener() {
		return onMainTitlebarPageChangeListener;
	}

	@Override
	public void onClick(View v) {
		// The tab colors change even when no listener is set. For example, tapping the center tab
		// makes left and right gray, makes center near_black and reports 1.
		switch (v.getId()) {
		case R.id.title_left:
			leftTextView.setTextColor(getContext().getResources().getColor(
					R.color.near_black));
			centerTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			rightTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			if (onMainTitlebarPageChangeListener != null) {
				onMainTitlebarPageChangeListener.OnMainTitlebarPageChange(0);
			}

			break;

		case R.id.title_center:
			leftTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			rightTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			centerTextView.setTextColor(getContext().getResources().getColor(
					R.color.near_black));
			if (onMainTitlebarPageChangeListener != null) {
				onMainTitlebarPageChangeListener.OnMainTitlebarPageChange(1);
			}

			break;
		case R.id.title_right:
			leftTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			centerTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			rightTextView.setTextColor(getContext().getResources().getColor(
					R.color.near_black));
			if (onMainTitlebarPageChangeListener != null) {
				onMainTitlebarPageChangeListener.OnMainTitlebarPageChange(2);
			}

			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Binds the child views and applies the values the constructor stored. The Drawable
		// setters and the click-listener setters below dereference these fields, so they throw if
		// called before this point.
		leftImageView = (ImageView) self.findViewById(R.id.left_button);
		rightImageView = (ImageView) self.findViewById(R.id.right_button);
		leftTextView = (TextView) self.findViewById(R.id.title_left);
		centerTextView = (TextView) self.findViewById(R.id.title_center);
		rightTextView = (TextView) self.findViewById(R.id.title_right);
		textView_msg_counts = (TextView) self.findViewById(R.id.msg_counts);
		setTitle();
		// A null drawable from XML changes nothing, so the image view keeps the visibility it has
		// in the layout.
		setLeftButton(leftImage);
		setRightButton(rightImage);

		leftTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		centerTextView.setOnClickListener(this);
	}

	/**
	 * For example, 3 shows the badge with "3", while 0 or a negative count hides it. Any exception
	 * is caught and ignored, so a call made before binding has no effect.
	 */
	public void setCountMessge(int count) {
		try {
			if (count > 0) {
				textView_msg_counts.setVisibility(View.VISIBLE);
				textView_msg_counts.setText(String.valueOf(count));
			} else {
				textView_msg_counts.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the Drawable overload, this always makes the view visible first. Any exception is
	 * caught and ignored.
	 */
	public void setLeftButton(int resId) {
		try {
			leftImageView.setVisibility(View.VISIBLE);
			leftImageView.setImageResource(resId);
		} catch (Exception e) {
		}
	}

	public void setLeftButton(Drawable drawable) {
		if (drawable != null) {
			leftImageView.setVisibility(View.VISIBLE);
			leftImageView.setImageDrawable(drawable);
		}
	}

	/**
	 * The image buttons are not tabs, so their clicks go only to the listener given here and never
	 * to the page-change callback.
	 */
	public void setOnLeftBtnClickListener(View.OnClickListener listener) {
		leftImageView.setOnClickListener(listener);
	}

	public void setOnMainTitlebarPageChangeListener(
			OnMainTitlebarPageChangeListener onMainTitlebarPageChangeListener) {
		this.onMainTitlebarPageChangeListener = onMainTitlebarPageChangeListener;
	}

	public void setOnRightBtnClickListener(View.OnClickListener listener) {
		rightImageView.setOnClickListener(listener);
	}

	public void setRightButton(int resId) {
		try {
			rightImageView.setVisibility(View.VISIBLE);
			rightImageView.setImageResource(resId);
		} catch (Exception e) {
		}

	}

	public void setRightButton(Drawable drawable) {
		if (drawable != null) {
			rightImageView.setVisibility(View.VISIBLE);
			rightImageView.setImageDrawable(drawable);
		}
	}
	
	/**
	 * Receives the 0-based index of the tapped tab: 0 left, 1 center, 2 right.
	 */
	public interface OnMainTitlebarPageChangeListener {
		void OnMainTitlebarPageChange(int currentItem);
	}
}
