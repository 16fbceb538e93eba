/*
 * Link span drawn in a fixed orange with no underline. On click it parses its URL and picks a
 * screen by host: "thumbs" opens ThumbsActivity_ with an integer id, "search" opens
 * StreamActivity_ in SEARCH mode with keywords, and "username" opens UserActivity_. It starts
 * activities through the context given to the two-argument constructor.
 */
package com.seldelix.android.style;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.seldelix.android.activity.StreamActivity;
import com.seldelix.android.activity.StreamActivity_;
import com.seldelix.android.activity.ThumbsActivity_;
import com.seldelix.android.activity.UserActivity_;

public class KPURLSpan extends URLSpan {

	private Context context;
	
	public KPURLSpan(Parcel src) {
		super(src);
	}
	
	public KPURLSpan(String key) {
		super(key);
	}
	
	public KPURLSpan(Context context, String url) {
		super(url);
		this.context = context;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// The base drawing is not called, so the default link color and underline are replaced
		// entirely.
		ds.setColor(Color.parseColor("#f4a25a"));
		ds.setUnderlineText(false);
	}
	
	@Override
	public void onClick(View widget) {
		
		Uri uri = Uri.parse(getURL());
	
	    if (uri.getHost().equals("thumbs")) {
	    	
	    	Intent intent = new Intent(context, ThumbsActivity_.class);
	    	intent.putExtra("id", Integer.parseInt(uri.getLastPathSegment()));
	    	context.startActivity(intent);
	    }
	    
	    if (uri.getHost().equals("search")) {
	    	
	    	Intent intent = new Intent(context, StreamActivity_.class);
	    	intent.putExtra("type", StreamActivity.StreamType.SEARCH);
	    	intent.putExtra("keywords", uri.getLastPathSegment().trim());
	    	context.startActivity(intent);
	    }
	    
	    if (uri.getHost().equals("username")) {
	    	
	    	Intent intent = new Intent(context, UserActivity_.class);
	    	intent.putExtra("username", uri.getLastPathSegment().trim());
	    	context.startActivity(intent);
	    }
	    
	}
}
