/*
 * Shows a static about page: the text of about.txt from the app's assets is parsed as HTML and set
 * on a text view, and the title bar's left button closes the screen.
 */
package com.seldelix.android.ui.activity.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.util.AssetUtil;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar mTileBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		TextView tv_about = (TextView) findViewById(R.id.tv_about);
		AssetUtil assetUtil = new AssetUtil(this);
		String ss = assetUtil.getAssetRes("about.txt");
		// Html.fromHtml turns the tags in the asset text into styled text instead of showing them
		// literally.
		tv_about.setText(Html.fromHtml(ss));
	}

	@Override
	public void onClick(View v) {

	}
}
