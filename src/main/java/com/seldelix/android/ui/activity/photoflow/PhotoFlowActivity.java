/*
 * Shows a pull-to-refresh list of photos whose source and filters come from launch parameters.
 * onCreate builds an IntentData, either restored from JSON in the saved Bundle or read from Intent
 * extras. PhotoFlowBizFactory turns that IntentData into the biz that requests pages. Replies
 * arrive on the main thread through one EventBus handler per event type, and each handler appends,
 * prepends or replaces adapter data. A row's more button sends the photo to AttentionOpreateBiz,
 * and a PhotoFlowOperateEvent carrying permitted operations opens a PopupList whose choice runs
 * the matching biz action.
 */
package com.seldelix.android.ui.activity.photoflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.AttentionOpreateBiz;
import com.seldelix.android.biz.index.ChoiceBiz;
import com.seldelix.android.biz.index.DayStarBiz;
import com.seldelix.android.biz.index.DeleteBiz;
import com.seldelix.android.biz.index.PhotoFlowClickCallback;
import com.seldelix.android.biz.index.ReportBiz;
import com.seldelix.android.biz.index.SelectionBiz;
import com.seldelix.android.biz.photoflow.BasePhotoFlowBiz;
import com.seldelix.android.biz.photoflow.IntentData;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.CityPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.DayStarPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.GoodPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.LocationPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.NearByPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.NewestPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.NewsPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.PhotoFlowOperateEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.TagNoPICPhotoFlowEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.TagPhotoFlowEvent;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;
import com.seldelix.android.bridge.http.reponse.index.OprateItem;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.JsonUtil;
import com.seldelix.android.bridge.util.ShareUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.fragment.main.photoflow.PhotoFlowAdapter;
import com.seldelix.android.ui.view.PopupList;
import com.seldelix.android.ui.view.TitleBar;

/**
 * 照片流
 */
public class PhotoFlowActivity extends PulltoRefreshBaseActivity{
	/**
	 * Set in onCreate and reset in onDestroy only when it still refers to this instance, so
	 * destroying an older instance leaves a newer one's reference intact.
	 */
	public static PhotoFlowActivity mInstance;
	/**
	 * Built by PhotoFlowBizFactory in onCreate; refresh, loadMore and the popup actions all go
	 * through it.
	 */
	private BasePhotoFlowBiz photoFlowBiz;
	/**
	 * Launch parameters, written to the saved Bundle as JSON so a recreated activity keeps the
	 * same flow instead of rereading the Intent.
	 */
	private IntentData intentdata;
	private TitleBar mTitleBar;
	private PhotoFlowAdapter photoFlowAdapter;
	private final String KEY_INTENTDATA="intentdata";
	/**
	 * Created in onCreate, so the row callback below relies on onCreate having run before any
	 * click.
	 */
	private AttentionOpreateBiz mOpreateBiz;
	/**
	 * Anchor view the operation popup is shown against.
	 */
	private LinearLayout parent;
	
	/**
	 * Passed to the adapter; a row's more click hands its photo to mOpreateBiz.
	 */
	private PhotoFlowClickCallback callback=new PhotoFlowClickCallback() {
		@Override
		public void onMoreClick(AttentionPhotos photo) {
			mOpreateBiz.getPhotoFlowOpreate(photo);
		}

	};

	
	/**
	 * Saved state wins; the Intent is read when there is no saved state, no stored key, or the
	 * stored JSON yields null.
	 */
	private void initIntentData(Bundle savedInstanceState){
		if (savedInstanceState!=null) {
			if (savedInstanceState.containsKey(KEY_INTENTDATA)) {
				intentdata=JsonUtil.objectFromJson(savedInstanceState.getString(KEY_INTENTDATA), IntentData.class);
			}
		}
		
		if (intentdata==null) {
			// Absent extras fall back to defaults: type, picId and activityId become 0, userId
			// becomes -1, and string extras become null.
			Intent intent=getIntent();
			intentdata=new IntentData();
			L.d("OthersActivity7", "OthersActivity7="+intent.getIntExtra("userId", -1));
			intentdata.setType(intent.getIntExtra("type", 0));
			intentdata.setTag(intent.getStringExtra("tag"));
			intentdata.setPicId(intent.getIntExtra("picId", 0));
			intentdata.setLatitude(intent.getStringExtra("lat"));
			intentdata.setLongitude(intent.getStringExtra("lng"));
			
			intentdata.setLocation(intent.getStringExtra("loc"));
			intentdata.setCity(intent.getStringExtra("city"));
			intentdata.setTitle(intent.getStringExtra("title"));
			intentdata.setActivityId(intent.getIntExtra("activityId", 0));
			intentdata.setUserId(intent.getIntExtra("userId",-1));
		}
		
		
	}
	
	/**
	 * The boolean is the only difference between the two pull directions.
	 */
	@Override
	protected void loadMore() {
		photoFlowBiz.getPhotoFlowList(true);
	}

	@Override
	protected void refresh() {
		photoFlowBiz.getPhotoFlowList(false);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoflow);
		mInstance = this;
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        parent = (LinearLayout) findViewById(R.id.attention_ll);
		mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The list view is initialised before the adapter is attached and before the factory
		// receives it.
		initRefreshView();
		initIntentData(savedInstanceState);
		if (intentdata!=null) {
			// Registered before the first request so its reply event reaches the handlers below.
			EventManager.registEventBus(this);
			photoFlowAdapter = new PhotoFlowAdapter(this, null,callback);
			refreshListView.setAdapter(photoFlowAdapter);
			photoFlowBiz=PhotoFlowBizFactory. getPhotoFlowBiz(intentdata, this, refreshListView, mTitleBar);
			photoFlowBiz.initData();
			mOpreateBiz = new AttentionOpreateBiz(this);
			// Every result handler calls hideLoading, so the spinner ends whichever event type
			// answers.
			showLoading();
			// The first load passes false, as refresh does; loadMore is the only caller passing
			// true.
			photoFlowBiz.getPhotoFlowList(false);
		}
		
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops events from reaching a destroyed activity and its views.
		EventManager.unRegistEventBus(this);
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}

	/**
	 * Loading and pull state end first on every outcome. With a non-empty page, isNext appends at
	 * the end, and otherwise the page goes in front of the current rows. On the first request the
	 * list scrolls to the position getCurPoi finds for the event's picId, so the tapped photo is
	 * in view. An empty or null page shows a toast, and a failed request shows the network error
	 * string.
	 */
	public void onEventMainThread(NewsPhotoFlowEvent e) {
		hideLoading();
		onRefreshComplete();
		if(e.isSuccess()){
			if (e.getResult() != null && e.getResult().getPhotos() != null
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.addFrontMoreData(e.getResult().getPhotos());
				}
				if (e.isFirstRequest()) {
					int curPoi = photoFlowAdapter.getCurPoi(e.getPicId());
					refreshListView.getRefreshableView().setSelection(curPoi);
				}
			}else{
				ToastManager.showToast(this, "没有更多了");
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}
	
	/**
	 * Same flow as the news handler: append or prepend by isNext, scroll to picId on the first
	 * request.
	 */
	public void onEventMainThread(GoodPhotoFlowEvent e) {
		hideLoading();
		onRefreshComplete();
		if (e.isSuccess()) {
			if (e.getResult() != null && e.getResult().getPhotos() != null 
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.addFrontMoreData(e.getResult().getPhotos());
				}
				if (e.isFirstRequest()) {
					int curPoi = photoFlowAdapter.getCurPoi(e.getPicId());
					refreshListView.getRefreshableView().setSelection(curPoi);
				}
					
			}else{
				ToastManager.showToast(this, "没有更多了");
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}
	
	/**
	 * Same flow as the news handler.
	 */
	public void onEventMainThread(NewestPhotoFlowEvent e ){
		hideLoading();
		onRefreshComplete();
		if (e.isSuccess()) {
			if (e.getResult() != null && e.getResult().getPhotos() != null 
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.addFrontMoreData(e.getResult().getPhotos());
				}
				if (e.isFirstRequest()) {
					int curPoi = photoFlowAdapter.getCurPoi(e.getPicId());
					refreshListView.getRefreshableView().setSelection(curPoi);
				}
					
			}else{
				ToastManager.showToast(this, "没有更多了");
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}
	
	/**
	 * Same flow as the news handler.
	 */
	public void onEventMainThread(NearByPhotoFlowEvent e ){
		hideLoading();
		onRefreshComplete();
		if (e.isSuccess()) {
			if (e.getResult() != null && e.getResult().getPhotos() != null 
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.addFrontMoreData(e.getResult().getPhotos());
				}
				if (e.isFirstRequest()) {
					int curPoi = photoFlowAdapter.getCurPoi(e.getPicId());
					refreshListView.getRefreshableView().setSelection(curPoi);
				}
				
			}else{
				ToastManager.showToast(this, "没有更多了");
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}
	
	/**
	 * Same flow as the news handler, with its own message for an empty page.
	 */
	public void onEventMainThread(TagPhotoFlowEvent e ){
		hideLoading();
		onRefreshComplete();
		if (e.isSuccess()) {
			if (e.getResult() != null && e.getResult().getPhotos() != null 
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.addFrontMoreData(e.getResult().getPhotos());
				}
				if (e.isFirstRequest()) {
					int curPoi = photoFlowAdapter.getCurPoi(e.getPicId());
					refreshListView.getRefreshableView().setSelection(curPoi);
				}
				
			}else{
				ToastManager.showToast(this, "已显示全部！");
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}
	
	/**
	 * A non-next page replaces the whole list through refreshData instead of prepending, and there
	 * is no scroll to a selected photo.
	 */
	public void onEventMainThread (LocationPhotoFlowEvent e){
		hideLoading();
		onRefreshComplete();
		if (e.isSuccess()) {
			if (e.getResult() != null && e.getResult().getPhotos() != null 
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.refreshData(e.getResult().getPhotos());
				}
			}else{
				ToastManager.showToast(this, "已显示全部");
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}
	
	
	/**
	 * Like the location handler, but an empty result only toasts for a next page; an empty first
	 * load or refresh stays silent.
	 */
	public void onEventMainThread (TagNoPICPhotoFlowEvent e){
		hideLoading();
		onRefreshComplete();
		if (e.isSuccess()) {
			if (e.getResult() != null && e.getResult().getPhotos() != null 
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.refreshData(e.getResult().getPhotos());
				}
			}else{
				if (e.isNext()) {
					ToastManager.showToast(this, "没有更多了");
				}
				
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	 
	}
	
	/**
	 * Same flow as the news handler.
	 */
	public void onEventMainThread (CityPhotoFlowEvent e){
	hideLoading();
	onRefreshComplete();
	if (e.isSuccess()) {
		if (e.getResult() != null && e.getResult().getPhotos() != null
				&&!e.getResult().getPhotos().isEmpty()) {
			if (e.isNext()) {
				photoFlowAdapter.addMoreData(e.getResult().getPhotos());
			} else {
				photoFlowAdapter.addFrontMoreData(e.getResult().getPhotos());
			}
			if (e.isFirstRequest()) {
				int curPoi = photoFlowAdapter.getCurPoi(e.getPicId());
				refreshListView.getRefreshableView().setSelection(curPoi);
			}
		}else{
			ToastManager.showToast(this, "没有更多了");
		}
	}else{
		ToastManager.showToast(this, R.string.net_request_error);
	}
	
	}
	
	/**
	 * Same flow as the news handler, except the first-request scroll looks up the event's photoId
	 * rather than picId.
	 */
	public void onEventMainThread (DayStarPhotoFlowEvent e){
		hideLoading();
		onRefreshComplete();
		if (e.isSuccess()) {
			if (e.getResult() != null && e.getResult().getPhotos() != null
					&&!e.getResult().getPhotos().isEmpty()) {
				if (e.isNext()) {
					photoFlowAdapter.addMoreData(e.getResult().getPhotos());
				} else {
					photoFlowAdapter.addFrontMoreData(e.getResult().getPhotos());
				}
				if (e.isFirstRequest()) {
					int curPoi = photoFlowAdapter.getCurPoi(e.getPhotoId());
					refreshListView.getRefreshableView().setSelection(curPoi);
				}
			}else{
				ToastManager.showToast(this, "没有更多了");
			}
		}else{
			ToastManager.showToast(this, R.string.net_request_error);
		}
	
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// intentdata is stored before super so the Bundle holds it alongside the view state the
		// framework saves.
		outState.putString(KEY_INTENTDATA,JsonUtil.jsonFromObject(intentdata));
		super.onSaveInstanceState(outState);
	}
	
	public void onEventMainThread (final PhotoFlowOperateEvent e){
		// The popup opens only when the result lists at least one permitted operation and the
		// event carries a photo.
		if (e.getResult()!=null&&e.getResult().getPurviews()!=null&&e.getResult().getPurviews().size()!=0) {
			final AttentionPhotos photo = e.getPhoto();
			if (photo!=null) {
				
				
				// The listener captures photo, so each popup acts on the photo it was opened for.
				PopupList pop = new PopupList(this);
				pop.setItemOnClickListener(new PopupList.OnItemOnClickListener() {
					@Override
					public void onItemClick(OprateItem oprateItem, int pos) {	
						L.i("AttentionFragment", oprateItem.getName() + "--code=" + oprateItem.getCode());
						// Any exception from an action, including a null code reaching equals, is
						// printed and swallowed so the click cannot crash the activity.
						try {
							// Codes are compared as strings; an unmatched code does nothing.
							if (oprateItem.getCode().equals("1")) { // 设为精选
								new ChoiceBiz(PhotoFlowActivity.this).choice(photo.getPhotoId());
								// Every action except delete reloads the flow with false so the
								// list reflects the change.
								photoFlowBiz.getPhotoFlowList(false);
							} else if (oprateItem.getCode().equals("2")) { // 设为特选
								new SelectionBiz(PhotoFlowActivity.this).select(photo.getPhotoId(), "");
							    photoFlowBiz.getPhotoFlowList(false);
							} else if (oprateItem.getCode().equals("3")) { // 设为每日之星
								new DayStarBiz(PhotoFlowActivity.this).daystar(photo.getPhotoId());
								photoFlowBiz.getPhotoFlowList(false);
							} else if (oprateItem.getCode().equals("4")) { // 分享
								ShareUtil.sharePhoto(PhotoFlowActivity.this, "图片圈", photo.getIntro(), photo.getImg2(), photo.getShareUrl());	
								photoFlowBiz.getPhotoFlowList(false);
							} else if (oprateItem.getCode().equals("5")) { // 举报
								new ReportBiz(PhotoFlowActivity.this).report(photo.getPhotoId(),photo.getTopicId(),photo.getUserId(), "");
								photoFlowBiz.getPhotoFlowList(false);
							} else if (oprateItem.getCode().equals("6")) { // 删除
								// Delete removes the row from the adapter locally instead of
								// reloading.
								new DeleteBiz(PhotoFlowActivity.this).delete(photo.getPhotoId());
								if(photoFlowAdapter !=null){
									photoFlowAdapter.deletePhoto(photo.getPhotoId());
								}
							}else if (oprateItem.getCode().equals("7")) { // 取消精选
								L.i("cancel", "code=" + oprateItem.getCode());
								new ChoiceBiz(PhotoFlowActivity.this).cancelChoice(photo.getPhotoId());
								photoFlowBiz.getPhotoFlowList(false);
							} else if (oprateItem.getCode().equals("8")) { // 取消特选
								new SelectionBiz(PhotoFlowActivity.this).cancelSelection(photo.getPhotoId(), "");
								photoFlowBiz.getPhotoFlowList(false);
							} else if (oprateItem.getCode().equals("9")) { // 取消每日之星
								new DayStarBiz(PhotoFlowActivity.this).cancelDaystar(photo.getPhotoId());
								photoFlowBiz.getPhotoFlowList(false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// Only the operations the result permits become popup items.
				pop.addAllAction(e.getResult().getPurviews());
				pop.show(parent); 
			}
		}else{
			// No permitted operations: nothing is shown and the case is only logged.
			L.d("   ", "返回的关注操作权限是空的");
		}
	}
	
	

}
