/*
 * Pages through a tag's photo flow anchored on a starting picture, optionally narrowed to one
 * shooter, and reports each load by posting a TagPhotoFlowEvent. getPhotoFlowList sends the
 * request through the HTTP bridge. The asynchronous success callback records the server's current
 * page, may append a row count to the title, and posts the result with the picture id and a
 * first-request flag. initData picks the starting title and sets pull labels for loading the
 * previous page from the top and the next page from the bottom.
 */
package com.seldelix.android.biz.photoflow;

import android.text.TextUtils;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.TagPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.TagPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public class TagPhotoFlowBiz extends BasePhotoFlowBiz{
	
	public static final String TAG = TagPhotoFlowBiz.class.getSimpleName();
	
	private String	tag ;
	private int 	picId ;
	private int 	nowPage = 1 ;
	/**
	 * True until the first successful response is posted; failures leave it set, so the first
	 * success after a run of errors still reports as the first request.
	 */
	private boolean isFirstRequest = true;
	
	String title ;
	int shooterId ;
	
	public TagPhotoFlowBiz(String tag ,int picId ,PhotoFlowActivity activity
			,PullToRefreshListView listView ,TitleBar titleBar ,String title,int shooterId) {
		super(activity, listView, titleBar);
		this.tag = tag ;
		this.picId = picId ;
		this.title = title ;
		this.shooterId = shooterId ;
	}

	private void handlError(int errorCode){
		TagPhotoFlowEvent event = new TagPhotoFlowEvent() ;
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}
	
	@Override
	public void getPhotoFlowList(final boolean next) {
		TagPhotoFlowRequest request = new TagPhotoFlowRequest() ;
		// With nowPage at 4, next true requests page 5, and false restarts at page 1.
		if(next){
			request.setCurPage(nowPage+1);
		}else{
			request.setCurPage(1);
		}
		request.setPhotoId(picId);
		request.setTag(tag);
		
		// -1 marks no shooter filter and leaves the request's shooter unset.
		if (shooterId != -1) {
			request.setShooterId(shooterId);
		}
		HttpManager manaper = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
		manaper.performHttpRequest(TAG,request,
				new HttpListener<AttentionResponse>() {

					@Override
					public void onKDHttpRequestFailure(int cmdCode) {
						handlError(cmdCode);
					}

					@Override
					public void onKDHttpRequestSuccess(AttentionResponse data) {
						L.i(TAG, "onKDHttpRequestSuccess");
						
						if(data==null){
							handlError(-1);
							return ;
						}
						
						// 100 is the only success code; any other code goes out as an error event
						// carrying that code.
						if(data.getCode()!=100){
							handlError(data.getCode());
							return;
						}
							
						if (data.getResult() != null) {
							nowPage = data.getResult().getCurPage() ;
							// The count is added only to a tag's title and only when rows exist,
							// so a shooter's flow or an empty flow keeps the title set in initData.
							if(data.getResult().getTotalRows()>0 && !TextUtils.isEmpty(tag)){
								titleBar.setTitle(tag+"("+data.getResult().getTotalRows()+")");
							}
						}
						
						TagPhotoFlowEvent event = new TagPhotoFlowEvent() ;
						event.setSuccess(true);
						event.setResult(data.getResult());
						event.setNext(next);
						event.setPicId(picId);
						// The flag is read before it is cleared below, so exactly one success
						// event, the first, carries true.
						event.setFirstRequest(isFirstRequest);
						EventManager.getDefault().post(event);
						isFirstRequest = false;
					}
				}, AttentionResponse.class);
		

	}

	@Override
	public void initData() {
		// Title precedence is the tag, then the passed title, then the fixed default text.
		if(TextUtils.isEmpty(tag)){
			if(!TextUtils.isEmpty(title)){
				titleBar.setTitle(title);
			}else{
				titleBar.setTitle("照片流");
			}
		}else{
			titleBar.setTitle(tag);
		}
		
		// (true, false) addresses the pull-down header and (false, true) the pull-up footer, so
		// each end gets its own previous-page or next-page wording.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉显示上一页");
		startLabels.setReleaseLabel("松开加载上一页");

		ILoadingLayout lavels = listView.getLoadingLayoutProxy(false, true);
		lavels.setPullLabel("上拉显示下一页");
		lavels.setReleaseLabel("松开加载下一页");
	}

}
