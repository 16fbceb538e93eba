/*
 * A title bar with two text tabs and optional left and right image buttons. The constructor
 * inflates the layout into the bar and stores title strings and drawables read from XML
 * attributes. onFinishInflate binds the child views and applies those values, so every setter that
 * touches a child view needs that step to have run first. Tapping a tab colors it near_black and
 * the other gray, then reports 0 for left or 1 for right to the page-change listener. A count
 * badge shows positive counts.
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

public class MainTitleBar extends RelativeLayout implements
		View.OnClickListener {
	private View self = null;
	private OnMainTitlebarPageChangeListener onMainTitlebarPageChangeListener;
	private ImageView leftImageView;
	private ImageView rightImageView;
	private TextView leftTextView;
	private TextView rightTextView;
	private TextView textView_msg_counts;

	private Drawable leftImage;
	private Drawable rightImage;

	private String titleLeftString;
	private String titleRightString;

	public MainTitleBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the views as children and returns this, so self
		// is the bar itself.
		self = inflater.inflate(R.layout.view_maintitle_bar, this);

		// Read by position in the MainTitleBar styleable: 0 and 1 are the left and right titles,
		// and 3 and 4 are the left and right images. Position 2 is not read. Absent attributes
		// give null.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MainTitleBar);
		titleLeftString = a.getString(0);
		titleRightString = a.getString(1);

		leftImage = a.getDrawable(3);
		rightImage = a.getDrawable(4);

		// The values are copied into fields before recycling, because the TypedArray must not be
		// read after this call.
		a.recycle();
	}

	private void setTitle() {
		leftTextView.setText(titleLeftString);
		rightTextView.setText(titleRightString);

	}

	public OnMainTitlebarPageChangeListener getOnMainTitlebarPageChangeListener() {
		return onMainTitlebarPageChangeListener;
	}

	@Override
	public void onClick(View v) {
		// The colors change whether or not a listener is set. For example, tapping the right tab
		// makes left gray, makes right near_black and reports 1.
		switch (v.getId()) {
		case R.id.title_left:
			leftTextView.setTextColor(getContext().getResources().getColor(
					R.color.near_black));
			rightTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			if (onMainTitlebarPageChangeListener != null) {
				onMainTitlebarPageChangeListener.OnMainTitlebarPageChange(0);
			}

			break;
		case R.id.title_right:
			leftTextView.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			rightTextView.setTextColor(getContext().getResources().getColor(
					R.color.near_black));
			if (onMainTitlebarPageChangeListener != null) {
				onMainTitlebarPageChangeListener.OnMainTitlebarPageChange(1);
			}

			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// After this step the Drawable and listener setters can run; called earlier, they hit null
		// fields and throw.
		leftImageView = (ImageView) self.findViewById(R.id.left_button);
		rightImageView = (ImageView) self.findViewById(R.id.right_button);
		leftTextView = (TextView) self.findViewById(R.id.title_left);
		rightTextView = (TextView) self.findViewById(R.id.title_right);
		textView_msg_counts = (TextView) self.findViewById(R.id.msg_counts);

		setTitle();
		setLeftButton(leftImage);
		// A null drawable changes nothing, so the image view keeps its layout visibility.
		setRightButton(rightImage);

		leftTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);

	}

	/**
	 * For example, 5 shows the badge with "5", while 0 or below hides it. Any exception is
	 * swallowed, so a call made before binding does nothing.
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
	 * Always makes the view visible before setting the image; exceptions are swallowed.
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
	 * Image-button clicks go only to this listener and never to the page-change callback.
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
	 * Receives the 0-based index of the tapped tab: 0 left, 1 right.
	 */
	public interface OnMainTitlebarPageChangeListener {
		void OnMainTitlebarPageChange(int currentItem);
	}
}
