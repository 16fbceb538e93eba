/*
 * Sends two tag requests for a user over the HTTP bridge: one commits a recommended tag and one
 * cancels it. Each is reported on its own event type, ComitRecomtagCoverEvent for commit and
 * CancelRecomtagEvent for cancel. Each public method builds its request from userId and the tag
 * id. Its listener then maps the outcome to a success event or to the matching error helper, and
 * both helpers carry only an error code, never a message. The two flows share no fields, so they
 * can be called in any order.
 */
package com.seldelix.android.biz.login.register;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.CancelRecomtagEvent;
import com.seldelix.android.bridge.eventbus.events.login.register.ComitRecomtagCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.register.CancelRecomendResponse;
import com.seldelix.android.bridge.http.reponse.login.register.ComitRecomtagResonse;
import com.seldelix.android.bridge.http.request.login.register.CancelTecommendTagRequest;
import com.seldelix.android.bridge.http.request.login.register.ComitRecomtagRequest;
import com.seldelix.android.bridge.log.L;

public class CommitRecomtagCoverBiz {

	private Context mContext;

	public static final String TAG = CommitRecomtagCoverBiz.class
			.getSimpleName();

	public CommitRecomtagCoverBiz(Context context) {
		mContext = context;
	}

	/**
	 * Posts a failed commit event. It handles transport failures, a null body (code -1) and any
	 * server code other than 100.
	 */
	private void handlError(int errorCode) {
		ComitRecomtagCoverEvent event = new ComitRecomtagCoverEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	/**
	 * Cancel-side counterpart of handlError. Because the event types are separate, subscribers can
	 * tell a failed cancel from a failed commit.
	 */
	private void handleCancelErrorr(int errorCode) {
		CancelRecomtagEvent event = new CancelRecomtagEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);

	}

	public void cancelRecomtag(int userId, String id) {
		HttpManager manager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		CancelTecommendTagRequest request = new CancelTecommendTagRequest();
		request.setUserId(userId);
		// The id string is sent as the request's tag field, next to the numeric user id.
		request.setTag(id);
		manager.performHttpRequest(TAG, request,
				new HttpListener<CancelRecomendResponse>() {

					@Override
					public void onKDHttpRequestFailure(int error) {
						handleCancelErrorr(error);
					}

					@Override
					public void onKDHttpRequestSuccess(CancelRecomendResponse result) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (result == null) {
							handleCancelErrorr(-1);
						} else {
							// Only code 100 counts as success, and only then is the response's
							// result attached to the cancel event.
							if (result.getCode() == 100) {
								CancelRecomtagEvent cancelRecomtagEvent = new CancelRecomtagEvent();
								cancelRecomtagEvent.setResult(result.getResult());
								cancelRecomtagEvent.setSuccess(true);
								EventManager.getDefault().post(
										cancelRecomtagEvent);
							} else {
								handleCancelErrorr(result.getCode());
							}
						}
					}

				}, CancelRecomendResponse.class);
	}

	/***
	 * <p>
	 * Title: commitRecomtagCover
	 * </p>
	 * <p>
	 * Description:提交推荐标签
	 * </p>
	 * @param userId
	 *            用户id
	 * @param id
	 *            标签id
	 */
	public void commitRecomtagCover(int userId, String id) {
		HttpManager manager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		ComitRecomtagRequest request = new ComitRecomtagRequest();
		request.setUserId(userId);
		request.setTag(id);
		manager.performHttpRequest(TAG, request,
				new HttpListener<ComitRecomtagResonse>() {

					@Override
					public void onKDHttpRequestFailure(int error) {
						handlError(error);
					}

					@Override
					public void onKDHttpRequestSuccess(ComitRecomtagResonse result) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (result == null) {
							handlError(-1);
						} else {
							// Unlike cancel, a successful commit event carries no result data,
							// only the success flag.
							if (result.getCode() == 100) {
								ComitRecomtagCoverEvent event = new ComitRecomtagCoverEvent();
								event.setSuccess(true);
								EventManager.getDefault().post(event);
							} else {
								handlError(result.getCode());
							}
						}
					}

				}, ComitRecomtagResonse.class);
	}
}
