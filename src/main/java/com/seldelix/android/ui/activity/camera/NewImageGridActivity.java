package com.seldelix.android.ui.activity.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.seldelix.android.R;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片: a grid of the device's images, newest first. A tap opens FilterActivity with the
 * image's "path"; the extras this screen got ("activityId", "name", "bizFlag", "effect") are
 * passed on with it.
 */
public class NewImageGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The open instance, which PublishPhotoActivity finishes once a photo is published.
	 */
	public static Activity activity;

	private ArrayList<String> mPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_image_grid);
		activity = this;

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		GridView gridView = (GridView) findViewById(R.id.image_grid);
		gridView.setEmptyView(findViewById(R.id.image_grid_empty));
		mPaths = loadImagePaths(this);
		gridView.setAdapter(new ImageGridAdapter(this, mPaths));
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openFilter(this, mPaths.get(position));
	}

	/**
	 * Opens FilterActivity for the image file at path, with the extras from's own intent carries.
	 */
	public static void openFilter(Activity from, String path) {
		Intent intent = new Intent(from, FilterActivity.class);
		Bundle extras = from.getIntent().getExtras();
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra("path", path);
		from.startActivity(intent);
	}

	/**
	 * File paths of the device's images from MediaStore, newest first; empty if there are none or
	 * they cannot be read.
	 */
	public static ArrayList<String> loadImagePaths(Context context) {
		ArrayList<String> paths = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					paths.add(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return paths;
	}

	/**
	 * Square thumbnails of image files, three to a row.
	 */
	public static class ImageGridAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mPaths;
		private int mSize;

		public ImageGridAdapter(Context context, List<String> paths) {
			mContext = context;
			mPaths = paths;
			mSize = context.getResources().getDisplayMetrics().widthPixels / 3;
		}

		@Override
		public int getCount() {
			return mPaths != null ? mPaths.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView instanceof ImageView) {
				imageView = (ImageView) convertView;
			} else {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, mSize));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			ImageLoader.getInstance().displayImage("file://" + mPaths.get(position), imageView);
			return imageView;
		}
	}
}
