/*
 * Lays out a list of photos two to a row, with an odd last photo shown alone in a third image
 * view. getCount gives the number of rows, currentLineImageCount decides whether a row holds one
 * photo or two, and getView binds image URLs and photo ids into a ViewHolder that is reused across
 * recycled rows. Tapping an image makes the holder read the photo id back from that view's tag and
 * open PhotoFlowActivity with the adapter's type and activityId.
 */
package com.seldelix.android.ui.activity.reward;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldelix.android.R;
import com.seldelix.android.bridge.http.reponse.reward.Photo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SingleTaskListAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference, not copied, so callers change it and then call
	 * dataChanged to refresh the rows.
	 */
	private ArrayList<Photo> mPhotos;
	/**
	 * Read by the ViewHolder through its adapter reference when it starts PhotoFlowActivity. Each
	 * adapter instance keeps its own values.
	 */
	private Context mContext;
	/**
	 * Sent as the "type" extra, and it chooses which title extra, if any, goes with it.
	 */
	private int type;
	private int activityId;
	private final ImageLoader mImageLoader;

	public SingleTaskListAdapter(Context context, ArrayList<Photo> photos,
			int type, int activityId) {
		super();
		this.mContext = context;
		this.mPhotos = photos;
		this.type = type;
		this.activityId = activityId;
		mImageLoader = ImageLoader.getInstance();
	}

	// Each row shows two photos; only the last row may hold a single one.
	private int currentLineImageCount(int position) {
		int count = 2;
		if (position == getCount() - 1) {
			int size = mPhotos.size();
			// For the last row: 5 photos give mod 1, so one photo; 4 photos give mod 0, so the row
			// is full with 2.
			int mod = size % 2;
			count = mod != 0 ? mod : 2;
		}
		return count;
	}

	public void dataChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rounds up: 5 photos make (5+1)/2 = 3 rows, 4 make 2, and an empty or null list makes 0.
		return mPhotos != null ? (mPhotos.size() + 1) / 2 : 0;
	}

	@Override
	public Object getItem(int pos) {
		// A row holds up to two photos, so there is no single item to return.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int count;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_single_task, null);
			holder = ViewHolder.get(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind so the click handler reads this adapter's context, type and
		// activityId.
		holder.adapter = this;
		count = currentLineImageCount(position);
		// Hides both layouts first, because a recycled row may still show the layout of the row it
		// last held; only the one needed is made visible below.
		holder.setVisibility();
		if (count == 1) {
			holder.imageDown.setVisibility(View.VISIBLE);
			// The single photo is the last in the list, which on the last row is also index
			// position * 2.
			mImageLoader.displayImage(mPhotos.get(mPhotos.size() - 1).getImg4(),
					holder.imageDown);
			holder.imageDown.setTag(mPhotos.get(mPhotos.size() - 1).getPhotoId());
		} else {
			holder.linearLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < count; i++) {
				// Row 1 binds photos 2 and 3: p = 1 * 2 + 0 and 1 * 2 + 1.
				int p = position * 2 + i;
				switch (i) {
				case 0:
					mImageLoader.displayImage(mPhotos.get(p).getImg4(),
							holder.imageLeft);
					// The photo id stored as the tag is what onClick later sends as picId.
					holder.imageLeft.setTag(mPhotos.get(p).getPhotoId());
					break;
				case 1:
					mImageLoader.displayImage(mPhotos.get(p).getImg4(),
							holder.imageRight);
					holder.imageRight.setTag(mPhotos.get(p).getPhotoId());
					break;
				default:
					break;
				}
			}
		}

		return convertView;
	}

	static final class ViewHolder implements View.OnClickListener {
		final ImageView imageLeft;
		final ImageView imageRight;
		final ImageView imageDown;
		final LinearLayout linearLayout;
		SingleTaskListAdapter adapter;

		private ViewHolder(View convertView) {
			this.imageLeft = (ImageView) convertView
					.findViewById(R.id.image_l);
			imageLeft.setOnClickListener(this);
			this.imageRight = (ImageView) convertView
					.findViewById(R.id.image_r);
			imageRight.setOnClickListener(this);
			this.imageDown = (ImageView) convertView
					.findViewById(R.id.image_d);
			imageDown.setOnClickListener(this);
			this.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll);
			// Stored so the recycled-view branch of getView can get this holder back from the tag.
			convertView.setTag(this);
		}

		/**
		 * Reuses a holder already attached as the view's tag; otherwise the constructor builds one
		 * and attaches it.
		 */
		public static ViewHolder get(View convertView) {
			return convertView.getTag() instanceof ViewHolder ? (ViewHolder) convertView
					.getTag() : new ViewHolder(convertView);
		}

		private void setIntentAndStart(int picId) {
			Context mContext = adapter.mContext;
			int type = adapter.type;
			int activityId = adapter.activityId;
			Intent intent = new Intent(mContext, PhotoFlowActivity.class);
			// REORDER_TO_FRONT brings a PhotoFlowActivity already in the task to the front instead
			// of starting a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("type", type);
			intent.putExtra("activityId", activityId);
			intent.putExtra("picId", picId);
			// Only the type values 8, 9 and 10 get a title extra; any other type sends none.
			if (type == 8) {
				intent.putExtra("title", "最新");
			} else if (type == 9) {
				intent.putExtra("title", "精选");
			} else if (type == 10) {
				intent.putExtra("title", "获奖");
			}
			mContext.startActivity(intent);
		}

		@Override
		public void onClick(View view) {
			int picId;
			switch (view.getId()) {
			case R.id.image_l:
				// Cast back from the tag that getView set when it bound this image.
				picId = (Integer) imageLeft.getTag();
				L.l("image_l:"+picId);
				setIntentAndStart(picId);
				break;
			case R.id.image_r:
				picId = (Integer) imageRight.getTag();
				L.l("image_r:"+picId);
				setIntentAndStart(picId);
				break;
			case R.id.image_d:
				picId = (Integer) imageDown.getTag();
				L.l("image_d:"+picId);
				setIntentAndStart(picId);
				break;
			}
		}
		public void setVisibility(){
			linearLayout.setVisibility(View.GONE);
			imageDown.setVisibility(View.GONE);
		}

	}

	/**
	 * Takes effect on the next tap without rebinding rows, because the holder reads type only when
	 * an image is clicked.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
