package com.seldelix.android.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;

/**
 * A label put on a photo: a dot followed by its text. It is placed in a container with addTo and
 * moved with moveBy (both through its translation, so the container lays it out at its top left).
 * An empty label (setEmpty) has no text and shows only the dot.
 */
public class LabelView extends LinearLayout {

	private View mDot;
	private TextView mText;

	public LabelView(Context context) {
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int dotSize = getResources().getDimensionPixelSize(R.dimen.views_label_dot);
		mDot = new View(context);
		mDot.setBackgroundResource(R.drawable.view_label_dot);
		addView(mDot, new LayoutParams(dotSize, dotSize));
		mText = new TextView(context);
		mText.setBackgroundResource(R.drawable.view_label_bg);
		mText.setTextColor(getResources().getColor(R.color.views_label_text));
		mText.setSingleLine(true);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dotSize / 2;
		addView(mText, lp);
	}

	/** Shows text after the dot; an empty text makes the label empty. */
	public void setLabelText(String text) {
		mText.setText(text);
		mText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public String getLabelText() {
		return mText.getText().toString();
	}

	public void setEmpty() {
		setLabelText("");
	}

	public boolean isEmpty() {
		return mText.getVisibility() != View.VISIBLE;
	}

	/** Adds this label to container (once) with its top left at (x, y) in the container. */
	public void addTo(ViewGroup container, int x, int y) {
		if (getParent() == null) {
			container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setTranslationX(x);
		setTranslationY(y);
	}

	/** Moves the label by (dx, dy) pixels. */
	public void moveBy(float dx, float dy) {
		setTranslationX(getTranslationX() + dx);
		setTranslationY(getTranslationY() + dy);
	}
}
