package com.seldelix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;

/**
 * A dimmed layer over the photo offering the kinds of label to add: a tag (id
 * label_selector_tag) or a place (id label_selector_place). A tap on a choice goes to the listener
 * set with setOnLabelClickListener; a tap on the dimmed area hides the layer.
 */
public class LabelSelector extends LinearLayout {

	private TextView mTag;
	private TextView mPlace;

	public LabelSelector(Context context) {
		this(context, null);
	}

	public LabelSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(getResources().getColor(R.color.views_label_selector_bg));
		mTag = addChoice(context, R.id.label_selector_tag, R.string.views_label_tag);
		mPlace = addChoice(context, R.id.label_selector_place, R.string.views_label_place);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}

	private TextView addChoice(Context context, int id, int textRes) {
		TextView choice = new TextView(context);
		choice.setId(id);
		choice.setText(textRes);
		choice.setGravity(Gravity.CENTER);
		choice.setTextColor(getResources().getColor(R.color.views_label_text));
		choice.setBackgroundResource(R.drawable.view_label_bg);
		int size = getResources().getDimensionPixelSize(R.dimen.views_label_choice);
		LayoutParams lp = new LayoutParams(size, size);
		lp.leftMargin = lp.rightMargin = size / 4;
		addView(choice, lp);
		return choice;
	}

	public void setOnLabelClickListener(View.OnClickListener listener) {
		mTag.setOnClickListener(listener);
		mPlace.setOnClickListener(listener);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
