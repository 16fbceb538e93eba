/*
 * Acts as a SimpleAdapter.ViewBinder: image views load through Picasso and the time view shows a
 * relative time, while other views are left to the adapter by returning false. Avatars turn the
 * uid into a small-avatar URL through a zero-filled mask. Other images are made square at a width
 * resolved once and cached, with a sibling progress bar shown until loading ends. Constructor
 * options decide thumbnail URLs and whether PhotoAdapter adds photo gestures.
 */
package com.seldelix.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.util.MaskFormat;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.text.ParseException;

import org.apache.commons.io.FilenameUtils;

@SuppressLint("DefaultLocale")
public class PicassoViewBinder implements SimpleAdapter.ViewBinder {
	private Context context;
	private boolean thumb;
	private int width;
	private boolean clickable;
	private MaskFormat mf;

	private void initMaskFormat(){
		try {
			mf = new MaskFormat("###/##/##/##");
			mf.setPlaceholderCharacter('0');
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public PicassoViewBinder(Context context) {
		this(context, false, 0, false);
	}

	public PicassoViewBinder(Context context, int width, boolean thumb) {
		this(context, false, width, thumb);
	}

	public PicassoViewBinder(Context context, boolean thumb) {
		this(context, false, 0, thumb);
	}

	public PicassoViewBinder(Context context, boolean clickable, boolean thumb) {
		this(context, clickable, 0, thumb);
	}

	public PicassoViewBinder(Context context, boolean clickable, int width, boolean thumb) {
		super();
		this.context = context;
		this.thumb = thumb;
		this.width = width;
		this.clickable = clickable;
		initMaskFormat();
	}

	public boolean isClickable() {
		return clickable;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView) {
			// Thumbnail mode appends ".thumb." and the lowercased extension, so "p/a.JPG" becomes
			// "p/a.JPG.thumb.jpg". Empty text still counts as bound but loads nothing.
			String url = thumb ? textRepresentation + ".thumb." + FilenameUtils.getExtension(textRepresentation).toLowerCase() : textRepresentation;
			if (textRepresentation.equals("")) {
				return true;
			}

			final ImageView imageView = (ImageView) view;
			if (view.getId() == R.id.avatar) {
				String value;
				try {
					// uid is zero-padded into a directory path, e.g. 000/00/00/12
					value = mf.valueToString(textRepresentation);
					String avatarUriFormat = "http://uc.photoshare.example/data/avatar/{0}_avatar_small.jpg";
					url = MessageFormat.format(avatarUriFormat, value);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				Picasso p = Picasso.with(context);
				p.load(url).fit().placeholder(R.drawable.avatar).into(imageView);

			} else {

				// The width is resolved once and kept in the field for later rows: the given
				// width, else the layout width, else the screen width. The view is then made
				// square.
				if (width <= 0) {
					width = imageView.getLayoutParams().width;
					if (width <= 0) {
						width = context.getResources().getDisplayMetrics().widthPixels;
					}
				}
				imageView.getLayoutParams().height = imageView.getLayoutParams().width = width;
				final ProgressBar progressBar = (ProgressBar) ((View)view.getParent()).findViewById(android.R.id.progress);
				if(progressBar != null)
					progressBar.setVisibility(View.VISIBLE);
				final String errorUrl = url;
				Picasso p = Picasso.with(context);
				p.load(url).resize(width, width).centerCrop().placeholder(null)
				.into(imageView, new Callback() {
					@Override
					public void onSuccess() {
						if(progressBar != null)
							progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						if(progressBar != null)
							progressBar.setVisibility(View.GONE);
						Log.e("Picasso load error", errorUrl);
					}
				});
			}
			return true;
		} else if(view.getId() == R.id.time){
			TextView tv = (TextView) view;
			// The value is in seconds since the epoch and is scaled to milliseconds for relative
			// formatting.
			tv.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(textRepresentation)*1000));
			return true;
		}
		// Returning false leaves the view to the adapter's defaults.
		return false;
	}
}
