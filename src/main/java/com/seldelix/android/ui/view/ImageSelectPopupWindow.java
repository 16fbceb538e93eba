/*
 * A full-screen popup whose panel sits at the bottom and offers take-photo, choose-from-album and
 * cancel entries. The first two forward clicks to the listener the caller passes in. Cancel, or a
 * tap released above the panel, dismisses the popup. Three public int constants are provided for
 * callers.
 */
package com.seldelix.android.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;

public class ImageSelectPopupWindow extends PopupWindow {
	
	private View popView;
	
	private TextView tv_take_photo;
	private TextView tv_from_album;
	private TextView tv_cancel;
	
	public ImageSelectPopupWindow(Context context,View.OnClickListener itemOnClick) {
		super(context);
		
		LayoutInflater inflate = LayoutInflater.from(context);
		
		// Inflated with no parent because it becomes the popup's content view below.
		popView = inflate.inflate(R.layout.popup_image_select, null);
		
		tv_take_photo = (TextView) popView.findViewById(R.id.tv_take_photo);
		tv_take_photo.setOnClickListener(itemOnClick);
		tv_from_album = (TextView) popView.findViewById(R.id.tv_from_album);
		tv_from_album.setOnClickListener(itemOnClick);
		tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
		// Cancel is handled here, so the caller's listener only receives clicks from the two photo
		// entries.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		this.setContentView(popView);
		// MATCH_PARENT in both directions makes the popup cover the whole window, so the touch
		// listener below also sees taps on the area above the panel.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.share_popup_animation);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		L.l("-------tester2------");
		// Compares the release y with the panel's top inside popView. For example, with the panel
		// top at 900 px, a release at y 400 dismisses the popup and a release at 1000 does not.
		// Returning true consumes every touch that reaches the background.
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = popView.findViewById(R.id.select_image_popup_view).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}				
				}
				return true;
			}
		});
		
	}

	public View getPopView() {
		return popView;
	}

	public TextView getTv_cancel() {
		return tv_cancel;
	}

	public TextView getTv_from_album() {
		return tv_from_album;
	}

	public TextView getTv_take_photo() {
		return tv_take_photo;
	}

	/**
	 * These setters only replace fields; they neither rewire click listeners nor change the
	 * content view set in the constructor.
	 */
	public void setPopView(View popView) {
		this.popView = popView;
	}

	public void setTv_cancel(TextView tv_cancel) {
		this.tv_cancel = tv_cancel;
	}

	public void setTv_from_album(TextView tv_from_album) {
		this.tv_from_album = tv_from_album;
	}

	public void setTv_take_photo(TextView tv_take_photo) {
		this.tv_take_photo = tv_take_photo;
	}

	// 显示菜单
	public void show(View parent) {
		// Shown at the bottom center of the window with zero offsets; parent serves only to find
		// the window to show in.
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 拍照请求码
	 */
	public static final int FROM_CAMERA_PHOTO = 10;
	
	/**
	 * 相册选择请求码
	 */
	public static final int FROM_ALBUM_PHOTO = 11;
	
	/**
	 * 最终结果处理请求码
	 */
	public static final int PHOTO_RESULT = 12;
}
