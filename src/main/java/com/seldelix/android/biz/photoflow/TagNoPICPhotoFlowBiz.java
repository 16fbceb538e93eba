/*
 * Loads one tag's photo flow a page at a time and reports each outcome by posting a
 * TagNoPICPhotoFlowEvent instead of returning a value. getPhotoFlowList builds the request from
 * the fields set at construction, and the HTTP bridge calls back asynchronously. The success path
 * updates nowPage and the title bar before posting, while initData only sets the starting title.
 */
package com.seldelix.android.biz.photoflow;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.TagNoPICPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.TagnoPicPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public class TagNoPICPhotoFlowBiz extends BasePhotoFlowBiz{
	
	public static final String TAG = TagNoPICPhotoFlowBiz.class.getSimpleName();
	
	private String	tag ;
	/**
	 * Last page the server confirmed; only a successful response changes it, so a failed next-page
	 * request is retried as the same page.
	 */
	private int 	nowPage = 1 ;
	int photoId = 0;
	
	
	int userId ;
	
	public TagNoPICPhotoFlowBiz(String tag, PhotoFlowActivity activity,
			PullToRefreshListView listView, TitleBar titleBar, int userId ,int photoId) {
		super(activity, listView, titleBar);
		this.tag = tag ;
		this.userId = userId ;
		this.photoId = photoId;
	}

	/**
	 * Failure events carry only the error code, with no result or next flag.
	 */
	private void handlError(int errorCode){
		TagNoPICPhotoFlowEvent event = new TagNoPICPhotoFlowEvent() ;
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}
	
	@Override
	public void getPhotoFlowList(final boolean next) {
		TagnoPicPhotoFlowRequest request = new TagnoPicPhotoFlowRequest() ;
		request.setTag(tag);
		// With nowPage at 2, next asks for page 3; a refresh always restarts at page 1 whatever
		// nowPage holds.
		if(next){
			request.setCurPage(nowPage+1);
		}else{
			request.setCurPage(1);
		}
		// -1 means no user filter, so the field is left unset on the request.
		if (userId != -1) {
			request.setUserId(userId);
		}
		request.setPhotoId(photoId);
		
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
						
						// A null response is reported as error code -1.
						if(data==null){
							handlError(-1);
							return ;
						}
						
						// Only code 100 counts as success; any other code is forwarded as the
						// error.
						if(data.getCode()!=100){
							handlError(data.getCode());
							return;
						}
							
						if (data.getResult() != null) {
							nowPage = data.getResult().getCurPage() ;
							// Unlike the tag flow, the count is appended even when it is zero or
							// the tag is empty.
							titleBar.setTitle(tag+"("+data.getResult().getTotalRows()+")");
						}
						
						TagNoPICPhotoFlowEvent event = new TagNoPICPhotoFlowEvent() ;
						event.setSuccess(true);
						event.setResult(data.getResult());
						event.setNext(next);
						
						EventManager.getDefault().post(event);
					}
				}, AttentionResponse.class);
		

	}

	@Override
	public void initData() {
		titleBar.setTitle(tag);
	}

}
