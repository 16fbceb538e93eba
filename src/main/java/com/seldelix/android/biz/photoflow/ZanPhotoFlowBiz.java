/*
 * Pages through liked photos, starting from a given picture, and reports results by posting a
 * TagPhotoFlowEvent, the same event type the tag flow posts. Each call sends only the page number
 * and photo id. The success callback records the server's current page and posts the result with
 * the picture id and a first-request flag. initData sets a fixed title and the same previous-page
 * and next-page pull labels as the tag flow.
 */
package com.seldelix.android.biz.photoflow;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.TagPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.ZanPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public class ZanPhotoFlowBiz extends BasePhotoFlowBiz{
	
	public static final String TAG = ZanPhotoFlowBiz.class.getSimpleName();
	
	private int picId ;
	/**
	 * Updated only from a successful response's curPage; next requests ask for nowPage + 1.
	 */
	private int nowPage = 1 ;
	/**
	 * Cleared only after the first success event is posted, so failed requests do not consume it.
	 */
	private boolean isFirstRequest = true ;
	
	String title ;
	int userId ;
	
	public ZanPhotoFlowBiz(int picId , PhotoFlowActivity activity
			,PullToRefreshListView listView ,TitleBar titleBar,String title,int userId) {
		super(activity, listView, titleBar);
		this.picId = picId ;
		this.title = title ;
		this.userId = userId ;
	}

	private void handlError(int errorCode){
		TagPhotoFlowEvent event = new TagPhotoFlowEvent() ;
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}
	
	@Override
	public void getPhotoFlowList(final boolean next) {
		ZanPhotoFlowRequest request = new ZanPhotoFlowRequest() ;
		// For example, nowPage 2 with next true requests page 3; a refresh always asks for page 1.
		if(next){
			request.setCurPage(nowPage+1);
		}else{
			request.setCurPage(1);
		}
		request.setPhotoId(picId);
		
		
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
						
						// A null response becomes error code -1, and any code other than 100 is
						// forwarded as it is.
						if(data==null){
							handlError(-1);
							return ;
						}
						
						if(data.getCode()!=100){
							handlError(data.getCode());
							return;
						}
							
						// A response with code 100 but no result still posts a success event, with
						// a null result, and leaves nowPage as it was.
						if (data.getResult() != null) {
							nowPage = data.getResult().getCurPage() ;
						}
						
						TagPhotoFlowEvent event = new TagPhotoFlowEvent() ;
						event.setSuccess(true);
						event.setResult(data.getResult());
						event.setNext(next);
						event.setPicId(picId);
						event.setFirstRequest(isFirstRequest);
						EventManager.getDefault().post(event);
						isFirstRequest = false ;
					}
				}, AttentionResponse.class);
		

	}

	@Override
	public void initData() {
		// The title is fixed here, and unlike the tag flows no row count is added after loading.
		titleBar.setTitle("赞过的照片");
		
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉显示上一页");
		startLabels.setReleaseLabel("松开加载上一页");

		ILoadingLayout lavels = listView.getLoadingLayoutProxy(false, true);
		lavels.setPullLabel("上拉显示下一页");
		lavels.setReleaseLabel("松开加载下一页");
	}

}
