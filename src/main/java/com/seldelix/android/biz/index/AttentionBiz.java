/*
 * Loads a paged list for a photo id and reports each outcome as an AttentionEvent. nowPage tracks
 * the page the server last confirmed, the same way the find paging works. sMsg is the user-facing
 * text for errors. Each failure path writes it just before calling handlError, which copies it
 * into the event.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.AttentionEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.index.AttentionRequest;
import com.seldelix.android.bridge.log.L;

public class AttentionBiz {
	public static final String TAG = AttentionBiz.class.getSimpleName();

	private Context mContext;
	private int nowPage = 1;
	/**
	 * Shared between the callbacks and handlError. It must be assigned before handlError runs,
	 * because the error event reads the field and not a parameter.
	 */
	private String sMsg = "";

	public AttentionBiz(Context mContext_) {
		mContext = mContext_;
	}

	private void handlError(int errCode) {

		AttentionEvent evnt = new AttentionEvent();
		evnt.setSuccess(false);
		evnt.setMsgStr(sMsg);
		evnt.setErrorCode(errCode);
		EventManager.getDefault().post(evnt);
	}

	public void getAttentionList(final boolean isNext, String photoId) {
		AttentionRequest request = new AttentionRequest();
		if (isNext) {
			// Next-page calls ask for nowPage + 1, and any other call restarts at page 1. nowPage
			// only advances when a response with code 100 and a non-null result arrives.
			request.setCurPage(nowPage + 1);
		} else {
			request.setCurPage(1);
		}
		request.setPhotoId(photoId);
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request, new HttpListener<AttentionResponse>() {

					@Override
					public void onKDHttpRequestFailure(int errCode) {
						sMsg = "网络延迟，稍后再试";
						handlError(errCode);
					}

					@Override
					public void onKDHttpRequestSuccess(AttentionResponse response) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (response == null) {
							sMsg = "网络延迟,请重试";
							handlError(-1);
						} else if (response.getCode() != 100) {
							// For a server error, the text shown to the user is the server's own
							// message. For example, code 7 with message m produces an event with
							// error code 7 and message m.
							sMsg = response.getMsg();
							handlError(response.getCode());
						} else {
							if (response.getResult() != null) {
								nowPage = response.getResult().getCurPage();
							}
							AttentionEvent evnt = new AttentionEvent();
							evnt.setSuccess(true);
							evnt.setMsgStr(response.getMsg());
							evnt.setResult(response.getResult());
							evnt.setNext(isNext);
							EventManager.getDefault().post(evnt);
						}
					}
				}, AttentionResponse.class);
	}
}
