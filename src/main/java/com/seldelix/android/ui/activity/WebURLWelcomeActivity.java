package com.seldelix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.view.TitleBar;

/**
 * 网页: shows the page from the "startUrl" extra under the "startTitle" title, as
 * setting.WebInfoActivity does with "url" and "title". "startType" says where it was opened from
 * ("1": the register page's terms and privacy links); it is only logged.
 */
public class WebURLWelcomeActivity extends BaseActivity {

	private TitleBar mTitleBar;
	private WebView mWebView;
	private String startType, startUrl, startTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_url_welcome);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		mWebView = (WebView) findViewById(R.id.web_url_welcome_webview);
		mTitleBar.setOnLeftBtnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WebURLWelcomeActivity.this.finish();
			}
		});
		Intent i = getIntent();
		startType = i.getStringExtra("startType");
		startUrl = i.getStringExtra("startUrl");
		startTitle = i.getStringExtra("startTitle");
		L.l("--> " + startType + " -> " + startUrl + " -> " + startTitle);
		mTitleBar.setTitle(startTitle);
		mWebView.loadUrl(startUrl);
	}
}
