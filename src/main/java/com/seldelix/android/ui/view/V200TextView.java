/*
 * Text block that shows at most 200 characters. When longer text has been cut, a tap on its
 * container switches between the shortened and the full text.
 */
package com.seldelix.android.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;

public class V200TextView extends LinearLayout implements View.OnClickListener {


	private View self;
	private TextView mText;
	private String mLongString;
	private String mShortStr;
	private LinearLayout mContainer;
	private boolean mShortTextShow;

	public V200TextView(Context context) {
		super(context);
	}
	public V200TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		self = LayoutInflater.from(context).inflate(R.layout.view_200_text, this);
	}

	@Override
	public void onClick(View v) {
		// mShortTextShow records which version is on screen, so each tap shows the other one and
		// then flips the flag.
		if(mShortTextShow){
			mText.setText(mLongString);
		}else{
			mText.setText(mShortStr);
		}
		mShortTextShow = !mShortTextShow;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContainer = (LinearLayout) self.findViewById(R.id.text_container);
		mText = (TextView) self.findViewById(R.id.text);
		mContainer.setOnClickListener(this);
	}

	public void setText(String longStr){
		if(!TextUtils.isEmpty(longStr)){
			mLongString =  longStr;
			// Text over 200 characters is cut to its first 197 plus "...", which is exactly 200,
			// so a 250-character string shows 197 characters and an ellipsis. Null or empty input
			// keeps the previous text.
			if(longStr.length() > 200){
				mShortTextShow = true;
				mShortStr = longStr.substring(0,197) + "...";
				mText.setText(mShortStr);
				mContainer.setClickable(true);
			}else{
				mContainer.setClickable(false);
				mShortTextShow = false;
				mText.setText(mLongString);
			}
		}
	}

}
