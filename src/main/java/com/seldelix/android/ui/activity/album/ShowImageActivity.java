package com.seldelix.android.ui.activity.album;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldelix.android.R;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.camera.NewImageGridActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 预览照片: the image file from the "path" extra; the next button opens FilterActivity with it and
 * the other extras this screen got.
 */
public class ShowImageActivity extends BaseActivity {

	/**
	 * The open instance, which PublishPhotoActivity finishes once a photo is published.
	 */
	public static Activity activity;

	private String mPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		activity = this;

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPath = getIntent().getStringExtra("path");
		ImageView imageView = (ImageView) findViewById(R.id.show_image_view);
		if (mPath != null) {
			ImageLoader.getInstance().displayImage("file://" + mPath, imageView);
		}
		findViewById(R.id.show_image_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPath != null) {
					NewImageGridActivity.openFilter(ShowImageActivity.this, mPath);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
}
