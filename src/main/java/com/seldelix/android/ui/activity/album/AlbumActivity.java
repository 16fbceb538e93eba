package com.seldelix.android.ui.activity.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.albumphoto.bean.ImageFolderBean;
import com.seldelix.android.ui.activity.camera.NewImageGridActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册: the device's image folders; a tap on a folder shows its images, and a tap on an image opens
 * ShowImageActivity with its "path". The extras this screen got ("activityId", "name", "bizFlag",
 * "effect") are passed on.
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The open instance, which PublishPhotoActivity finishes once a photo is published.
	 */
	public static Activity activity;

	private GridView mGridView;
	private ArrayList<String> mAllPaths;
	private ArrayList<ImageFolderBean> mFolders;
	/**
	 * The images of the open folder, or null while the folders are shown.
	 */
	private ArrayList<String> mFolderPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		activity = this;

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mGridView = (GridView) findViewById(R.id.album_grid);
		mGridView.setEmptyView(findViewById(R.id.album_empty));
		mGridView.setOnItemClickListener(this);
		mAllPaths = NewImageGridActivity.loadImagePaths(this);
		mFolders = groupByFolder(mAllPaths);
		showFolders();
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// From a folder's images, back returns to the folders.
		if (mFolderPaths != null) {
			showFolders();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mFolderPaths == null) {
			showFolder(mFolders.get(position));
		} else {
			Intent intent = new Intent(this, ShowImageActivity.class);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				intent.putExtras(extras);
			}
			intent.putExtra("path", mFolderPaths.get(position));
			startActivity(intent);
		}
	}

	private void showFolders() {
		mFolderPaths = null;
		mGridView.setAdapter(new FolderAdapter(this, mFolders));
	}

	private void showFolder(ImageFolderBean folder) {
		mFolderPaths = new ArrayList<String>();
		for (String path : mAllPaths) {
			if (folder.path.equals(new File(path).getParent())) {
				mFolderPaths.add(path);
			}
		}
		mGridView.setAdapter(new NewImageGridActivity.ImageGridAdapter(this, mFolderPaths));
	}

	/**
	 * One bean per folder, in the order of each folder's newest image: fileName is the folder's
	 * name, path its path, thumbnailsPath its newest image and pisNum its image count.
	 */
	private static ArrayList<ImageFolderBean> groupByFolder(ArrayList<String> paths) {
		LinkedHashMap<String, ImageFolderBean> folders = new LinkedHashMap<String, ImageFolderBean>();
		for (String path : paths) {
			File dir = new File(path).getParentFile();
			if (dir == null) {
				continue;
			}
			ImageFolderBean folder = folders.get(dir.getPath());
			if (folder == null) {
				folder = new ImageFolderBean();
				folder.fileName = dir.getName();
				folder.path = dir.getPath();
				folder.thumbnailsPath = path;
				folder.position = folders.size();
				folders.put(dir.getPath(), folder);
			}
			folder.pisNum++;
		}
		return new ArrayList<ImageFolderBean>(folders.values());
	}

	/**
	 * A folder's newest image with its name and image count under it.
	 */
	private static class FolderAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<ImageFolderBean> mFolders;
		private int mSize;

		FolderAdapter(Context context, ArrayList<ImageFolderBean> folders) {
			mContext = context;
			mFolders = folders;
			mSize = context.getResources().getDisplayMetrics().widthPixels / 3;
		}

		@Override
		public int getCount() {
			return mFolders != null ? mFolders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mFolders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout cell;
			if (convertView instanceof LinearLayout) {
				cell = (LinearLayout) convertView;
			} else {
				cell = new LinearLayout(mContext);
				cell.setOrientation(LinearLayout.VERTICAL);
				ImageView cover = new ImageView(mContext);
				cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(cover, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, mSize));
				TextView name = new TextView(mContext);
				name.setGravity(Gravity.CENTER);
				name.setSingleLine(true);
				cell.addView(name, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			ImageFolderBean folder = mFolders.get(position);
			ImageLoader.getInstance().displayImage("file://" + folder.thumbnailsPath,
					(ImageView) cell.getChildAt(0));
			((TextView) cell.getChildAt(1)).setText(folder.fileName + " (" + folder.pisNum + ")");
			return cell;
		}
	}
}
