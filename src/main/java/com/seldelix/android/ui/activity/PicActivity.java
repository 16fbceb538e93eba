package com.seldelix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldelix.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图: shows the image URL from the "path" extra over the whole screen; a tap closes it.
 */
public class PicActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic);
		ImageView picView = (ImageView) findViewById(R.id.pic_image);
		picView.setOnClickListener(this);
		findViewById(R.id.pic_root).setOnClickListener(this);

		String path = getIntent().getStringExtra("path");
		// A missing path leaves the screen black; a tap still closes it.
		if (path != null) {
			ImageLoader.getInstance().displayImage(path, picView);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
