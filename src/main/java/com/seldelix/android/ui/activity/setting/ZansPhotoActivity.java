/*
 * Shows photos in a pull-to-refresh list, three per row, and loads them through ZansPhotoBiz.
 * Results come back as ZansphotosEvent on the main thread. onCreate registers for events, wires
 * the adapter and requests the first page. Pulling down or up calls loadFirstPage or loadNextPage,
 * and onEventMainThread then replaces or appends the adapter's data. Each row's ViewHolder keeps
 * the photo ids in its image tags and opens PhotoFlowActivity with the tapped id. The event
 * registration made in onCreate is undone in onDestroy.
 */
package com.seldelix.android.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldelix.android.R;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.biz.setting.ZansPhotoBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.ZansphotosEvent;
import com.seldelix.android.bridge.http.reponse.personal.Photo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ZansPhotoActivity extends PulltoRefreshBaseActivity implements View.OnClickListener{
	private final String TAG = "ZansPhotoActivity";
	private ZansPhotoBiz mPhotoBiz;
	private PhotosAdapter mAdapter;
	private ArrayList<Photo> mPhotoList;
	private TitleBar mTileBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zans_photo);
		// Registration comes before the getPhotosCover request at the end of onCreate, so that
		// request's result event can reach onEventMainThread.
		EventManager.registEventBus(this);
		mPhotoBiz = new ZansPhotoBiz(this);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mPhotoList = new ArrayList<Photo>();
		mAdapter = new PhotosAdapter();
		initPullToRefresh();
		refreshListView.setAdapter(mAdapter);
		mPhotoBiz.getPhotosCover(false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void loadFirstPage() {
		mPhotoBiz.getPhotosCover(false);
	}

	@Override
	protected void loadNextPage() {
		// Passes true, unlike loadFirstPage; onEventMainThread appends to the list when
		// event.isNext() is set and replaces it otherwise.
		mPhotoBiz.getPhotosCover(true);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
	}

	public void onEventMainThread(ZansphotosEvent event){
		// The refresh indicator and dialog are closed before the success check, so they also close
		// when the request fails.
		finishRefresh();
		dismissProgressDialog();
		if (event.isSuccess()) {
			// A null result or a null photo list counts as the end of the data: a toast is shown
			// and the adapter keeps its current rows.
			if (event.getResult() == null || event.getResult().getPhotos() == null) {
				L.i("", "是空的返回=====");
				ToastManager.showToast(this, "已加载全部数据");
			}else{
				if (event.isNext()) {
					L.d(ZansPhotoActivity.class.getSimpleName(),"是加载更多刷新-----");
					mAdapter.loadMoreData(event.getResult().getPhotos());
				}else{
					// Replacing rather than appending means a pull-down shows only the fresh first
					// page.
					mAdapter.setData(event.getResult().getPhotos());
				}
			}
		}
	}
	/**
	 * Adapter over a flat photo list where list row i shows photos 3i, 3i+1 and 3i+2.
	 */
	class PhotosAdapter extends BaseAdapter{
		private ArrayList<Photo> photos;
		private LayoutInflater mInflater;
		private ImageLoader mImageLoader;
		
		public PhotosAdapter() {
			mInflater = LayoutInflater.from(ZansPhotoActivity.this);
			mImageLoader = ImageLoader.getInstance();
			// photos is still null at this point, so the adapter starts empty with a count of 0
			// until an event delivers data.
			setData(photos);
		}
		/**
		 * Creates the list on first use so an append can come before any setData; a null argument
		 * makes addAll throw.
		 */
		private void loadMoreData(ArrayList<Photo>list){
			if (photos == null) {
				photos = new ArrayList<Photo>();
			}
			photos.addAll(list);
			notifyDataSetChanged();
		}
		
		/**
		 * Keeps the caller's list itself, not a copy, so later loadMoreData calls add into that
		 * same list.
		 */
		private void setData(ArrayList<Photo> list){
			photos = list;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// Ceiling division into rows of three: 7 photos give (7+2)/3 = 3 rows, and 6 photos
			// give 2.
			return photos == null ? 0 : (photos.size() + 2) / 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder=null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_grid_personal, null);
				L.d("ZansPhotoActivity", "congvertView is null");
				holder = ViewHolder.get(convertView, ZansPhotoActivity.this);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			int currentLineImageCount = currentLineImageCount(position);
			// All three slots are hidden first because a recycled row may have shown three images
			// while the last row needs fewer. INVISIBLE keeps their space, so the images of a
			// short row stay in their columns.
			holder.setVisibility();
			for (int i = 0; i < currentLineImageCount; i++) {
				// Row 2, slot 1 maps to photo 2*3+1 = 7.
				int photoIndex = position * 3 + i;
				switch (i) {
				case 0:
					holder.imageView1.setVisibility(View.VISIBLE);
					mImageLoader.displayImage(photos.get(photoIndex).getImg4(), holder.imageView1);
					// The photo id stored here is what ViewHolder.onClick reads back when this
					// image is tapped.
					holder.imageView1.setTag(Integer.valueOf(photos.get(photoIndex).getPhotoId()));
					break;
				case 1:
					holder.imageView2.setVisibility(View.VISIBLE);
					mImageLoader.displayImage(photos.get(photoIndex).getImg4(), holder.imageView2);
					holder.imageView2.setTag(Integer.valueOf(photos.get(photoIndex).getPhotoId()));
					break;
				case 2:
					holder.imageView3.setVisibility(View.VISIBLE);
					mImageLoader.displayImage(photos.get(photoIndex).getImg4(), holder.imageView3);
					holder.imageView3.setTag(Integer.valueOf(photos.get(photoIndex).getPhotoId()));
					break;
				default:
					break;
				}
			}
			return convertView;
		}
		/**
		 * Every row but the last holds 3 photos; the last holds size % 3, or 3 when the size is a
		 * multiple of 3. With 7 photos, row 2 gets 1; with 6 photos, row 1 gets 3.
		 */
		private int currentLineImageCount(int position){
			int count = 3;
			if (position == this.getCount() - 1) {
				int index = photos.size() % 3;
				if (index != 0) {
					count = index;
				}
			}
			return count;
		}
	}
	
	/**
	 * Holds the three ImageViews of one row and serves as their shared click listener.
	 */
	static final class ViewHolder implements View.OnClickListener
	{
		final ImageView imageView1, imageView2, imageView3;
		Context context;
		private ViewHolder(View itemView,Context appContext)
		{
			L.d("", "viewholder is null");
			context=appContext;
			this.imageView1 = (ImageView) itemView.findViewById(R.id.image1);
			this.imageView2 = (ImageView) itemView.findViewById(R.id.image2);
			this.imageView3 = (ImageView) itemView.findViewById(R.id.image3);
			this.imageView1.setOnClickListener(this);
			this.imageView2.setOnClickListener(this);
			this.imageView3.setOnClickListener(this);
			// Storing the holder in the row's tag lets getView and get() find it again when the
			// row view is recycled.
			itemView.setTag(this);
		}
		
		public static ViewHolder get(View itemView, Context context)
		{
			ViewHolder holder=null;
			if (itemView.getTag() instanceof ViewHolder) {
				L.d("", "viewholder is not null");
				holder=(ViewHolder) itemView.getTag();
			}else{
				holder=new ViewHolder(itemView, context);
			}
			return holder;

		}

		@Override
		public void onClick(View arg0) {
			int clickId = arg0.getId();
			// photoId stays 0 when the clicked view's id matches none of the three images.
			int photoId = 0;
			switch (clickId) {
			case R.id.image1:
				// The cast relies on getView having stored an Integer photo id in this view's tag.
				photoId = (Integer) imageView1.getTag();
				L.l("photoId:"+photoId);
				break;
			case R.id.image2:
				photoId = (Integer) imageView2.getTag();
				L.l("photoId:"+photoId);
				break;
			case 	R.id.image3:
				photoId = (Integer) imageView3.getTag();
				L.l("photoId:"+photoId);
				break;
				default:
					break;
			}
			Intent intent = new Intent(context, PhotoFlowActivity.class);
			// REORDER_TO_FRONT brings an existing PhotoFlowActivity instance to the front instead
			// of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// The extras carry the zan flow type constant and the tapped photo id.
			intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_ZAN);
			intent.putExtra("picId", photoId);
			context.startActivity(intent);
		}
		
		public void setVisibility()
		{
			imageView1.setVisibility(View.INVISIBLE);
			imageView2.setVisibility(View.INVISIBLE);
			imageView3.setVisibility(View.INVISIBLE);
		}
	}
}
