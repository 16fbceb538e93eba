/*
 * Turns a flat list of photos into list rows that each show up to three thumbnails, loaded from
 * each photo's getImg4 value through the shared ImageLoader. getCount groups the photos into rows
 * of three, getView maps row and column to list index position*3+col, and currentLineImageCount
 * trims the last row. getView stores each photo's id as its image view's tag. The nested
 * ViewHolder listens for clicks on all three images and opens PhotoFlowActivity with that id plus
 * the adapter's title and user id, so getView must set the holder's adapter before a click can be
 * handled.
 */
package com.seldelix.android.ui.fragment.main.personal;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldelix.android.R;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.http.reponse.personal.Photo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的图片列表Adapter，使用ImageLoader完成网络图片设置 .
 * 
 */

public class MeListAdapter extends BaseAdapter {
	/**
	 * The list passed to the constructor, kept by reference. Rows read it by index, so edits to it
	 * appear after dataChanged.
	 */
	private ArrayList<Photo> mPhotos;
    /**
     * The static nested ViewHolder starts activities with it through its adapter reference, so
     * each instance keeps its own.
     */
    private Context mContext;
    
    /**
     * The library's process-wide singleton, not an instance owned by this adapter.
     */
    private final ImageLoader mImageLoader;
    
    /**
     * Read the same way as mContext. ViewHolder sends these as extras, so they carry the values
     * of the adapter that bound the row.
     */
    private String title = "";
    private int userid = -1;
    
    /**
     * The constructor does no work beyond storing its arguments, so a null photo list simply
     * yields zero rows.
     */
    public MeListAdapter(Context context, ArrayList<Photo> photos, String titlestr, int userids) {
        mContext = context;
        mPhotos = photos;
        mImageLoader = ImageLoader.getInstance();
        title = titlestr;
        userid = userids;
    }
    
    /**
     * 根据position判断当前页行首图片显示到第几项（最大为3）
     * 
     * @param position 行号
     * @return 该行显示的图片数
     */
    private int currentLineImageCount(int position) {
        // Only the last row can be short. With 7 photos getCount is 3, so row 2 gets 7 % 3 = 1
        // image. With 6 photos the remainder is 0 and the last row is full with 3.
        int lastPage = getCount() - 1;
        int currentLineImageCount = 3;
        if (position == lastPage) {
            int count = mPhotos.size() % 3;
            currentLineImageCount = count == 0 ? 3 : count;
        }
        return currentLineImageCount;
    }
    
    /**
     * Call this after changing the shared photo list so the list view reads getCount again and
     * rebinds its rows.
     */
    public void dataChanged() {
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (mPhotos != null) {
            int picsCount = mPhotos.size();
            // Ceiling division into rows of three: 7 photos give (7+2)/3 = 3 rows, 6 give 2, and
            // an empty list gives 0.
            return (picsCount + 3 - 1) / 3;
        }
        return 0;
    }
    
    @Override
    public Object getItem(int position) {
        // Rows cover up to three photos, so no single item is returned.
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A newly inflated row gets a new holder, which tags itself onto the view. Recycled rows
        // read that tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_personal, null);
            holder = ViewHolder.get(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound on every call so that clicks use this adapter's context, title and user id.
        holder.adapter = this;
        int currentLineImageCount = currentLineImageCount(position);
        // Hide all three first so a recycled row does not keep stale images in the columns a short
        // last row leaves empty. INVISIBLE keeps their space, so the remaining images stay in
        // their columns.
        holder.setVisibility();
        for (int col = 0; col < currentLineImageCount; col++) {
            switch (col) {
                case 0:
                    holder.firstImage.setVisibility(View.VISIBLE);
                    // Row 2, column 0 reads photo index 2*3+0 = 6. The photo id tag set next is
                    // what onClick reads back.
                    mImageLoader.displayImage(mPhotos.get(position*3+col).getImg4(), holder.firstImage);
                    holder.firstImage.setTag(mPhotos.get(position*3+col).getPhotoId());
                    break;

                case 1:
                	holder.secondImage.setVisibility(View.VISIBLE);
                	mImageLoader.displayImage(mPhotos.get(position*3+col).getImg4(), holder.secondImage);
                	holder.secondImage.setTag(mPhotos.get(position*3+col).getPhotoId());
                    break;

                case 2:
                	holder.thirdImage.setVisibility(View.VISIBLE);
                	mImageLoader.displayImage(mPhotos.get(position*3+col).getImg4(), holder.thirdImage);
                	holder.thirdImage.setTag(mPhotos.get(position*3+col).getPhotoId());
                    break;
            }
        }
        return convertView;
    }
    
    /**
     * Holds the three image views of one row. A single holder is the click listener for all three
     * and is stored as the row view's tag.
     */
    final static class ViewHolder implements View.OnClickListener{
        final ImageView firstImage;
        final ImageView secondImage;
        final ImageView thirdImage;
        MeListAdapter adapter;
        private ViewHolder(View convertView) {
            firstImage = (ImageView) convertView.findViewById(R.id.image1);
            secondImage = (ImageView) convertView.findViewById(R.id.image2);
            thirdImage = (ImageView) convertView.findViewById(R.id.image3);
            firstImage.setOnClickListener(this);
            secondImage.setOnClickListener(this);
            thirdImage.setOnClickListener(this);
            convertView.setTag(this);
        }

        public static ViewHolder get(View convertView) {
            // Returns the holder already tagged on the view. Otherwise it builds a new one, which
            // tags itself onto the view.
            return convertView.getTag() instanceof ViewHolder ? (ViewHolder) convertView.getTag() : new ViewHolder(convertView);
        }
        
        
        private void setIntentAndStart(int photoId){
        	Intent intent = new Intent(adapter.mContext, PhotoFlowActivity.class);  
            // If a PhotoFlowActivity already exists in the task, this brings it to the front
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
        	intent.putExtra("picId", photoId);
        	intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG);
        	intent.putExtra("title", adapter.title);
        	intent.putExtra("userId", adapter.userid);
        	adapter.mContext.startActivity(intent);
        }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
    			case R.id.image1:
    				// The tag is the photo id that getView set for whichever photo this image
    				// currently shows.
    				int photoId1 = (Integer) this.firstImage.getTag();
    				L.l("photoId:"+photoId1);
    				setIntentAndStart(photoId1);
    				break;
    			case R.id.image2:
    				int photoId2 = (Integer) this.secondImage.getTag();
    				L.l("photoId:"+photoId2);
    				setIntentAndStart(photoId2);
    				break;
    			case R.id.image3:
    				int photoId3 = (Integer) this.thirdImage.getTag();
    				L.l("photoId:"+photoId3);
    				setIntentAndStart(photoId3);
    				break;
    			default:
    				break;
			}
		}
        
		/**
		 * Called by getView before binding. getView then makes visible only the columns the row
		 * fills.
		 */
		public void setVisibility(){
			firstImage.setVisibility(View.INVISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.INVISIBLE);
		}
    }
}
