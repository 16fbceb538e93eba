/*
 * Title bar view with a title, left and right image buttons and a message-count badge. The
 * constructor reads the title and button images from XML attributes into fields. onFinishInflate
 * then finds the child views and applies those values, so the setters below reach the children
 * only after that callback.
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

public class TitleBar extends RelativeLayout{

	private View self = null;

	private ImageView leftImageView;
	private ImageView rightImageView;
	private TextView titleTextView;
	private TextView textView_msg_counts;

	private String title;
	private Drawable leftImage = null; 
	private Drawable rightImage = null;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as root attaches the inflated children to the bar, and inflate returns that
		// root, so self is the bar itself.
		self = LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
		// Load attributes: title, left image, right image
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

		// Indexes 0, 1 and 2 follow the order of the TitleBar styleable, and an absent attribute
		// gives null.
		title = a.getString(0);
		leftImage = a.getDrawable(1);
		rightImage = a.getDrawable(2);

		// The values are copied out first because the TypedArray must not be read after recycle.
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		leftImageView = (ImageView) self.findViewById(R.id.left_button);
		rightImageView = (ImageView) self.findViewById(R.id.right_button);
		titleTextView = (TextView) self.findViewById(R.id.title);
		textView_msg_counts = (TextView) self.findViewById(R.id.msg_counts);

		setTitle(title);

		setLeftButton(leftImage);
		setRightButton(rightImage);
	}

	/**
	 * A positive count shows the badge with its number, so 3 shows "3". Zero or a negative count
	 * hides it with GONE. Any exception, such as a null badge before onFinishInflate, is
	 * swallowed.
	 */
	public void setCountMessge(int count){
		try {
			if(count > 0){
				textView_msg_counts.setVisibility(View.VISIBLE);
				textView_msg_counts.setText(String.valueOf(count));
			}else{
				textView_msg_counts.setVisibility(View.GONE);
			}
		} catch (Exception e) { }
	}

	public void setLeftButton(int resourseId) {
		try {
			leftImageView.setVisibility(View.VISIBLE);
			leftImageView.setImageResource(resourseId);
		} catch (Exception e) { }
	}

	/**
	 * A null drawable changes nothing, so a missing XML attribute leaves the button as the layout
	 * defines it.
	 */
	public void setLeftButton(Drawable leftImage) {
		if(leftImage != null) {
			leftImageView.setVisibility(View.VISIBLE);
			leftImageView.setImageDrawable(leftImage);
		}
	}

	public void setOnLeftBtnClickListener(View.OnClickListener listener) {
		leftImageView.setOnClickListener(listener);
	}

	public void setOnRightBtnClickListener(View.OnClickListener listener) {
		rightImageView.setOnClickListener(listener);
	}

	public void setRightButton(int resourseId) {
		try {
			rightImageView.setVisibility(View.VISIBLE);
			rightImageView.setImageResource(resourseId);
		} catch (Exception e) { }
	}

	public void setRightButton(Drawable rightImage) {
		if(rightImage != null) {
			rightImageView.setVisibility(View.VISIBLE);
			rightImageView.setImageDrawable(rightImage);
		}
	}

	/**
	 * If the id is not a string resource, the exception is caught and the number itself is shown,
	 * so 42 becomes "42".
	 */
	public void setTitle(int resourseId) {
		try {
			setTitle(getContext().getString(resourseId));
		} catch (Exception e) {
			setTitle(resourseId+"");
		}
	}

	public void setTitle(String title) {
		titleTextView.setText(title);
	}
}
