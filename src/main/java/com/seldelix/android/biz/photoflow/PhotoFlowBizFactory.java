/*
 * Maps a numeric flow type in IntentData to the BasePhotoFlowBiz subclass that loads that photo
 * flow. Each subclass gets the activity, list view and title bar it will drive, plus only the
 * IntentData fields its request needs. Callers pass one shared IntentData, so which getters matter
 * depends on the type: for example, a city flow reads getCity, and a location flow reads
 * getLocation and takes no picture id.
 */
package com.seldelix.android.biz.photoflow;

import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public class PhotoFlowBizFactory {

	public static final int PHOTOFLOW_TYPE_TAG = 1 ;//标签照片流
	public static final int PHOTOFLOW_TYPE_DAYSTAR = 2 ;//每日之星照片流
	public static final int PHOTOFLOW_TYPE_NEARBY = 3 ;//周边
	public static final int PHOTOFLOW_TYPE_CITY = 4 ;//城市
	public static final int PHOTOFLOW_TYPE_GOOD = 5 ;//美图
	public static final int PHOTOFLOW_TYPE_NEWS = 6 ;//新闻照片流
	public static final int PHOTOFLOW_TYPE_LOCATION = 7 ;//位置照片流
	public static final int PHOTOFLOW_TYPE_SINGE_TASK_5031= 8 ;//5031的照片流
	public static final int PHOTOFLOW_TYPE_SINGE_TASK_5041= 9 ;//5041的照片流
	public static final int PHOTOFLOW_TYPE_SINGE_TASK_5051= 10;//5051的照片流
	public static final int PHOTOFLOW_TYPE_NEWEST= 11;//最新的照片
	public static final int PHOTOFLOW_TYPE_ZAN= 12;//赞过的照片
	
	/**
	 * Zero selects the tag flow that has no starting photo, and the switch also falls back to this
	 * same flow for any unrecognised type.
	 */
	public static final int PHOTOFLOW_TYPE_TAG_NOPHOTOID= 0;//标签照片流（TagNoPICPhotoFlowBiz）

	/**
	 * 根据照片流类型处理不同业务
	 */
	public static BasePhotoFlowBiz getPhotoFlowBiz(IntentData data
			,PhotoFlowActivity activity ,PullToRefreshListView listView ,TitleBar titleBar){
		
		// Every branch, including default, assigns biz, so the method never returns null.
		BasePhotoFlowBiz biz = null ;
		switch (data.getType()) {
		case PHOTOFLOW_TYPE_TAG:
			// The tag flow also gets the user id, which it sends as a shooter filter unless the id
			// is -1.
			biz = new TagPhotoFlowBiz(data.getTag() ,data.getPicId() ,activity ,listView ,titleBar,data.getTitle() ,data.getUserId());
			break;
		case PHOTOFLOW_TYPE_DAYSTAR:
			biz = new DayStarPhotoFlowBiz(data.getPicId() ,activity ,listView ,titleBar);
			break;
			
		case PHOTOFLOW_TYPE_NEARBY:
			biz = new NearbyPhotoFlowBiz(data.getPicId() ,data.getLatitude()
						,data.getLongitude() ,data.getLocation() ,activity ,listView ,titleBar);
			break;
		case PHOTOFLOW_TYPE_CITY:
			biz = new CityPhotoFlowBiz(data.getPicId(),activity ,listView ,titleBar ,data.getCity());
			break;
		case PHOTOFLOW_TYPE_GOOD:
			biz = new GoodPhotoFlowBiz(data.getPicId(),activity ,listView ,titleBar,data.getTitle());
			break;
		case PHOTOFLOW_TYPE_NEWS:
			biz = new NewsPhotoFlowBiz(data.getPicId(),activity ,listView ,titleBar,data.getTitle());
			break;
		case PHOTOFLOW_TYPE_LOCATION:
			// Location is the only flow built without a picture id; it is keyed by the location
			// string alone.
			biz = new LoactionPhotoFlowBiz(data.getLocation() ,activity ,listView ,titleBar ,data.getTitle());
			break;
		case PHOTOFLOW_TYPE_SINGE_TASK_5031:
			// The three single-task flows take the same arguments, the activity id followed by the
			// picture id and title, and differ only in class.
			biz = new Cmd5031PhotoFlowBiz(data.getActivityId() ,data.getPicId() ,activity ,listView ,titleBar ,data.getTitle());
			break;
		case PHOTOFLOW_TYPE_SINGE_TASK_5041:
			biz = new Cmd5041PhotoFlowBiz(data.getActivityId() ,data.getPicId() ,activity ,listView ,titleBar ,data.getTitle());
			break;	
		case PHOTOFLOW_TYPE_SINGE_TASK_5051:
			biz = new Cmd5051PhotoFlowBiz(data.getActivityId(),data.getPicId(),activity,listView,titleBar,data.getTitle()) ;
			break ;
		case PHOTOFLOW_TYPE_NEWEST:
			biz = new NewestPhotoFlowBiz(data.getPicId(),activity,listView,titleBar,data.getTitle()) ;
			break ;	
		case PHOTOFLOW_TYPE_ZAN:
			biz = new ZanPhotoFlowBiz(data.getPicId(),activity,listView,titleBar,data.getTitle() ,data.getUserId()) ;
			break ;	
		case PHOTOFLOW_TYPE_TAG_NOPHOTOID:
			biz = new TagNoPICPhotoFlowBiz(data.getTag(),activity,listView,titleBar ,data.getUserId() ,data.getPicId()) ;
			break ;	
			
		// Any value that has no case above, such as 13 or -1, builds exactly the same
		// TagNoPICPhotoFlowBiz as type 0.
		default:
			biz = new TagNoPICPhotoFlowBiz(data.getTag(),activity,listView,titleBar,data.getUserId(),data.getPicId()) ;
			break;
		}
		
		return biz ;
	}
}
