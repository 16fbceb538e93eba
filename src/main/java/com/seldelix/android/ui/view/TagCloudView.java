/*
 * Lays out toggleable tags in a flow. setTags rebuilds one styled CheckBox child per string, and
 * each click reports that tag's list index. onMeasure and onLayout walk the children in the same
 * order with the same wrap rule, and both skip GONE children. A line wraps at the available width
 * minus the horizontal padding.
 */
package com.seldelix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.seldelix.android.R;

import java.util.ArrayList;

/**
 * Tags laid out like words in a paragraph: one CheckBox per tag, wrapped onto new lines when a
 * line is full. A tap toggles the tag, then reports its position.
 */
public class TagCloudView extends ViewGroup {

	public interface OnTagClickListener {
		public void onTagClick(int position);
	}

	private OnTagClickListener mOnTagClickListener;
	private int mSpacing;

	public TagCloudView(Context context) {
		this(context, null);
	}

	public TagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSpacing = getResources().getDimensionPixelSize(R.dimen.views_tag_spacing);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	/** Replaces all tags; a null list just clears them. */
	public void setTags(ArrayList<String> tags) {
		removeAllViews();
		if (tags == null) {
			return;
		}
		for (int i = 0; i < tags.size(); i++) {
			final int position = i;
			CheckBox tag = new CheckBox(getContext());
			// With the button drawable removed there is no check mark, so any checked look has to
			// come from the background and the text colour list.
			tag.setButtonDrawable(null);
			tag.setBackgroundResource(R.drawable.view_tag_bg);
			tag.setTextColor(getResources().getColorStateList(R.color.views_tag_text));
			int padH = getResources().getDimensionPixelSize(R.dimen.views_tag_padding_h);
			int padV = getResources().getDimensionPixelSize(R.dimen.views_tag_padding_v);
			tag.setPadding(padH, padV, padH, padV);
			tag.setText(tags.get(i));
			tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnTagClickListener != null) {
						// CheckBox toggles itself before this listener runs, so the new checked
						// state can be read through getTagView(position).
						mOnTagClickListener.onTagClick(position);
					}
				}
			});
			addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** The CheckBox of the tag at position, or null. */
	public View getTagView(int position) {
		return getChildAt(position);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an unspecified width there is no limit, so every tag stays on one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// A new line starts only when the current line already holds a tag, so a tag wider
			// than maxWidth sits alone on its own line. Example: with maxWidth 300, spacing 10 and
			// widths 120 and 200, x is 130 after the first tag, and 130 + 200 > 300, so the second
			// tag wraps.
			if (x > 0 && x + w > maxWidth) {
				height += lineHeight + mSpacing;
				x = 0;
				lineHeight = 0;
			}
			x += w + mSpacing;
			// x carries a trailing spacing after each tag, so that spacing is taken off here. In
			// the example above, the first line counts as 120 wide, not 130.
			widest = Math.max(widest, x - mSpacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// Adds the last line, which no wrap has counted yet. With no visible children lineHeight
		// is 0, so only the padding remains.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		int width = widest + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// This is the same wrap test as in onMeasure, but x starts at the left padding instead
			// of at zero.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
