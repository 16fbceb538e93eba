/*
 * Sends the same follow or unfollow request, keyed by a photo's id, from four entry points. Each
 * entry point reports on its own event type, so a listener of one type only sees the results of
 * its own calls. Every success event carries the server result and the original AttentionPhotos
 * object, so the listener knows which item changed. Failure events carry only the error code: -1
 * for a null response, the server code for any code other than 100, or the transport code.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.AttentionOpreatEvent;
import com.seldelix.android.bridge.eventbus.events.personal.PersonalMeAttentionOpreatEvent;
import com.seldelix.android.bridge.eventbus.events.personal.PersonalOthersAttentionOpreatEvent;
import com.seldelix.android.bridge.eventbus.events.photoflow.PhotoFlowOperateEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionOpreateResponse;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;
import com.seldelix.android.bridge.http.request.index.AttentionOpreateRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 关注取消关注
 * 
 */
public class AttentionOpreateBiz {
	public static final String TAG = AttentionOpreateBiz.class.getSimpleName();
	private Context mContext;
	private int nowPage = 1;

	public AttentionOpreateBiz(Context mContext_) {
		mContext = mContext_;
	}

	/**
	 * Error path for getAttentionOpreate. It posts an AttentionOpreatEvent that has no photo
	 * attached.
	 */
	private void handlError(int errCode) {
		AttentionOpreatEvent evnt = new AttentionOpreatEvent();
		evnt.setSuccess(false);
		evnt.setErrorCode(errCode);
		EventManager.getDefault().post(evnt);
	}
	
	/**
	 * Error path for getPersonalMeAttentionOpreate. It posts a PersonalMeAttentionOpreatEvent that
	 * has no photo attached.
	 */
	private void handlPersonalMeError(int errCode) {
		PersonalMeAttentionOpreatEvent evnt = new PersonalMeAttentionOpreatEvent();
		evnt.setSuccess(false);
		evnt.setErrorCode(errCode);
		EventManager.getDefault().post(evnt);
	}
	
	/**
	 * Error path for getPersonalOthersAttentionOpreate. It posts a
	 * PersonalOthersAttentionOpreatEvent that has no photo attached.
	 */
	private void handlPersonalOthersError(int errCode) {
		PersonalOthersAttentionOpreatEvent evnt = new PersonalOthersAttentionOpreatEvent();
		evnt.setSuccess(false);
		evnt.setErrorCode(errCode);
		EventManager.getDefault().post(evnt);
	}
	
	/**
	 * Error path for getPhotoFlowOpreate. It posts a PhotoFlowOperateEvent that has no photo
	 * attached.
	 */
	private void handlePhotoFlowError(int errorCode) {
		PhotoFlowOperateEvent evnt = new PhotoFlowOperateEvent();
		evnt.setSuccess(false);
		evnt.setErrorCode(errorCode);
		EventManager.getDefault().post(evnt);
	}

	/**
	 * photos must not be null, because its id is read at once. It is captured by the callback and
	 * put into the success event unchanged.
	 */
	public void getAttentionOpreate(final AttentionPhotos photos) {
		AttentionOpreateRequest request = new AttentionOpreateRequest();
		request.setPhotoId(photos.getPhotoId());
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request,
				new HttpListener<AttentionOpreateResponse>() {

					@Override
					public void onKDHttpRequestFailure(int errCode) {
						handlError(errCode);
					}

					@Override
					public void onKDHttpRequestSuccess(
							AttentionOpreateResponse response) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (response == null) {
							handlError(-1);
						} else if (response.getCode() != 100) {
							handlError(response.getCode());
						} else {
							AttentionOpreatEvent evnt = new AttentionOpreatEvent();
							evnt.setSuccess(true);
							evnt.setResult(response.getResult());
							// Attaching the same object the caller passed in lets the listener
							// find and update that item in its own data.
							evnt.setPhoto(photos);
							EventManager.getDefault().post(evnt);
						}
					}
				}, AttentionOpreateResponse.class);
	}

	/**
	 * Same request as getAttentionOpreate, but every outcome is posted as a
	 * PersonalMeAttentionOpreatEvent.
	 */
	public void getPersonalMeAttentionOpreate(final AttentionPhotos photos) {
		AttentionOpreateRequest request = new AttentionOpreateRequest();
		request.setPhotoId(photos.getPhotoId());
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request,
				new HttpListener<AttentionOpreateResponse>() {

					@Override
					public void onKDHttpRequestFailure(int errCode) {
						handlPersonalMeError(errCode);
					}

					@Override
					public void onKDHttpRequestSuccess(
							AttentionOpreateResponse response) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (response == null) {
							handlPersonalMeError(-1);
						} else if (response.getCode() != 100) {
							handlPersonalMeError(response.getCode());
						} else {
							PersonalMeAttentionOpreatEvent evnt = new PersonalMeAttentionOpreatEvent();
							evnt.setSuccess(true);
							evnt.setResult(response.getResult());
							evnt.setPhoto(photos);
							EventManager.getDefault().post(evnt);
						}
					}
				}, AttentionOpreateResponse.class);
	}
	
	/**
	 * Same request again, but every outcome is posted as a PersonalOthersAttentionOpreatEvent.
	 */
	public void getPersonalOthersAttentionOpreate(final AttentionPhotos photos) {
		AttentionOpreateRequest request = new AttentionOpreateRequest();
		request.setPhotoId(photos.getPhotoId());
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request,
				new HttpListener<AttentionOpreateResponse>() {

					@Override
					public void onKDHttpRequestFailure(int errCode) {
						handlPersonalOthersError(errCode);
					}

					@Override
					public void onKDHttpRequestSuccess(
							AttentionOpreateResponse response) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (response == null) {
							handlPersonalOthersError(-1);
						} else if (response.getCode() != 100) {
							handlPersonalOthersError(response.getCode());
						} else {
							PersonalOthersAttentionOpreatEvent evnt = new PersonalOthersAttentionOpreatEvent();
							evnt.setSuccess(true);
							evnt.setResult(response.getResult());
							evnt.setPhoto(photos);
							EventManager.getDefault().post(evnt);
						}
					}
				}, AttentionOpreateResponse.class);
	}
	
	/**
	 * Same request again, but every outcome is posted as a PhotoFlowOperateEvent.
	 */
	public void getPhotoFlowOpreate(final AttentionPhotos photos) {
		AttentionOpreateRequest request = new AttentionOpreateRequest();
		request.setPhotoId(photos.getPhotoId());
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request,
				new HttpListener<AttentionOpreateResponse>() {

					@Override
					public void onKDHttpRequestFailure(int errCode) {
						handlePhotoFlowError(errCode);
					}

					@Override
					public void onKDHttpRequestSuccess(
							AttentionOpreateResponse response) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (response == null) {
							handlePhotoFlowError(-1);
						} else if (response.getCode() != 100) {
							handlePhotoFlowError(response.getCode());
						} else {
							PhotoFlowOperateEvent evnt = new PhotoFlowOperateEvent();
							evnt.setSuccess(true);
							evnt.setResult(response.getResult());
							evnt.setPhoto(photos);
							EventManager.getDefault().post(evnt);
						}
					}
				}, AttentionOpreateResponse.class);
	}
}
