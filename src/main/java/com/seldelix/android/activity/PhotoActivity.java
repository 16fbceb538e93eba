/*
 * Shows one image, given by the intent's "url" extra, in a zoomable view fitted to the screen.
 * afterViews hands a PhotoTarget to Picasso. When the load succeeds the target shows the bitmap,
 * sets a background colour taken from the image and hides the progress bar; when it fails only the
 * bar is hidden.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.seldelix.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.michaelevans.colorart.library.ColorArt;

@EActivity(R.layout.activity_photo)
public class PhotoActivity extends Activity {

	@ViewById(R.id.photo)
	ImageViewTouch imageView;
	Bitmap bitmap;
	/**
	 * Kept in a field so the target stays reachable during the load, because Picasso keeps only a
	 * weak reference to a Target.
	 */
	PhotoTarget target;
	
	@ViewById(R.id.progress)
	ProgressBar progressBar;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
	
	@AfterViews
	void afterViews() {
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		String url = getIntent().getStringExtra("url");
		target = new PhotoTarget(imageView, progressBar);
		Picasso.with(this).load(url).into(target);
	}

	private class PhotoTarget implements Target {
		
		ImageViewTouch imageView;
		ProgressBar progressBar;
		
		public PhotoTarget(ImageViewTouch imageView, ProgressBar progressBar) {
			this.imageView = imageView;
			this.progressBar = progressBar;
		}
		
		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			;
		}
		
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			imageView.setImageBitmap(bitmap);
			// ColorArt derives a colour from the bitmap, and that colour fills the area around the
			// fitted image.
			ColorArt ca = new ColorArt(bitmap);
			imageView.setBackgroundColor((ca.getBackgroundColor()));
			progressBar.setVisibility(View.GONE);
		}
		
		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			// On failure the view stays empty and only the spinner goes away.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * AndroidAnnotations 3.3.2's HasViews, which the generated subclass implements, declares a plain
	 * View findViewById(int); the platform's findViewById is generic since API 26.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
