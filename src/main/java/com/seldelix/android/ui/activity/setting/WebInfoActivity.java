/*
 * Shows a web page in a WebView, using the URL and title passed as the "url" and "title" Intent
 * extras. The title bar's left button closes the screen.
 */
package com.seldelix.android.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

public class WebInfoActivity extends BaseActivity implements OnClickListener{

	private TitleBar mTileBar;
	private WebView kpwebView;
	private String webUrlStr, webTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webinfo);
		mTileBar = (TitleBar)findViewById(R.id.titlebar);
		kpwebView = (WebView)findViewById(R.id.kpwebView);
		mTileBar.setOnLeftBtnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebInfoActivity.this.finish();
				
			}
		});
		// Both extras go straight to the title bar and WebView without a check, so callers must
		// supply them.
		Intent i = getIntent();
		webUrlStr = i.getStringExtra("url");
		webTitle = i.getStringExtra("title");
		L.l("--> "+webUrlStr+" -> "+webTitle);
		mTileBar.setTitle(webTitle);
		kpwebView.loadUrl(webUrlStr);
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
