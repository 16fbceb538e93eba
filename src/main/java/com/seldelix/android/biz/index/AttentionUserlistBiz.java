/*
 * Sends a request keyed by a shooter id. The list variant reports the outcome as an
 * AttentionUserlistEvent that carries the caller's list position, so the listener can update that
 * row. Every event it posts carries a success flag and the position. Error events add the code: -1
 * for a null response, or the server code when it is not 100.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.AttentionUserlistEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionUserlistResponse;
import com.seldelix.android.bridge.http.request.index.AttentionUserlistRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 关注的人
 * 
 */
public class AttentionUserlistBiz {
	public static final String TAG = AttentionUserlistBiz.class.getSimpleName();

	private Context mContext;

	public AttentionUserlistBiz(Context mContext_) {
		mContext = mContext_;
	}

	/**
	 * Sets the event's postion field directly, since the event has no setter for it here, and then
	 * posts it.
	 */
	private void handlError(int errCode, int postion) {

		AttentionUserlistEvent evnt = new AttentionUserlistEvent();
		evnt.setSuccess(false);
		evnt.setErrorCode(errCode);
		evnt.postion = postion;
		EventManager.getDefault().post(evnt);
	}

	public void attentionShooter(int id) {
		AttentionUserlistRequest request = new AttentionUserlistRequest();
		request.setShooterId(id);
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request, new HttpListener<AttentionUserlistResponse>() {

			@Override
			public void onKDHttpRequestFailure(int errCode) {
			}

			@Override
			public void onKDHttpRequestSuccess(AttentionUserlistResponse response) {

			}
		}, AttentionUserlistResponse.class);
	}

	/**
	 * postion is captured final so the callbacks can copy it into the event. The success event
	 * carries no server result, only the success flag and the position.
	 */
	public void getAttentionUserList(int id, final int postion) {
		AttentionUserlistRequest request = new AttentionUserlistRequest();
		request.setShooterId(id);
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request, new HttpListener<AttentionUserlistResponse>() {

			@Override
			public void onKDHttpRequestFailure(int errCode) {
				handlError(errCode, 0);
			}

			@Override
			public void onKDHttpRequestSuccess(AttentionUserlistResponse response) {
				L.i(TAG, "onKDHttpRequestSuccess");
				if (response == null) {
					handlError(-1, postion);
				} else if (response.getCode() != 100) {
					handlError(response.getCode(), postion);
				} else {
					AttentionUserlistEvent evnt = new AttentionUserlistEvent();
					evnt.setSuccess(true);
					evnt.postion = postion;
					EventManager.getDefault().post(evnt);
				}
			}
		}, AttentionUserlistResponse.class);
	}
}
