/*
 * Fetches one page of photos from the server and posts the outcome as a ZansphotosEvent. queryPage
 * keeps the page number the server last confirmed, so a "next" call asks for the following page
 * and any other call restarts at page 1. On success the stored page is updated from the result and
 * the event carries both the result and the caller's next flag.
 */
package com.seldelix.android.biz.setting;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.ZansphotosEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.setting.ZanphotosResonse;
import com.seldelix.android.bridge.http.request.setting.ZansPhotoRequest;
import com.seldelix.android.bridge.log.L;

public class ZansPhotoBiz {

	public static final String TAG = ZansPhotoBiz.class.getSimpleName();

	private Context mContext;
	/**
	 * Starts at 0, so the first next call requests page 1; after a reply with curPage 3, next=true
	 * requests page 4.
	 */
	private int queryPage = 0;

	public ZansPhotoBiz(Context context) {
		mContext = context;
	}

	private void handlError(int code) {
		ZansphotosEvent event = new ZansphotosEvent();
		event.setSuccess(false);
		event.setErrorCode(code);
		EventManager.getDefault().post(event);
	}

	/**
	 * queryPage changes only on a successful reply, so a failed next call asks for the same page
	 * number again when repeated.
	 */
	public void getPhotosCover(final boolean next) {
		ZansPhotoRequest request = new ZansPhotoRequest();
		if (next)
			request.setCurPage(queryPage + 1);
		else
			request.setCurPage(1);

		((HttpManager) BridgeFactory.getBridge(Bridges.HTTP))
				.performHttpRequest(TAG, request,
						new HttpListener<ZanphotosResonse>() {

							@Override
							public void onKDHttpRequestFailure(int errorCode) {
								handlError(errorCode);
							}

							@Override
							public void onKDHttpRequestSuccess(
									ZanphotosResonse resonse) {
								L.i(TAG, "onKDHttpRequestSuccess");
								if (resonse == null) {
									handlError(-1);
								} else if (resonse.getCode() != 100) {
									handlError(resonse.getCode());
								} else {
									// With a null result the stored page is kept, yet a success
									// event is still posted with a null result.
									if (resonse.getResult() != null)
										queryPage = resonse.getResult()
												.getCurPage();
									ZansphotosEvent event = new ZansphotosEvent();
									event.setSuccess(true);
									event.setNext(next);
									event.setResult(resonse.getResult());
									EventManager.getDefault().post(event);
								}
							}

						}, ZanphotosResonse.class);

	}

}
