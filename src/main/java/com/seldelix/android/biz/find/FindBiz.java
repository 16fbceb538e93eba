/*
 * Fetches one page of find data for the device's current location and reports it as a FindEvent on
 * the event bus. The field cur holds the last page the server confirmed. A next-page call asks for
 * cur + 1, and any other call restarts at page 1. Success and failure events both carry the isNext
 * flag, so a listener can tell a refresh from a load-more.
 */
package com.seldelix.android.biz.find;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.event.FindEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.find.FindResponse;
import com.seldelix.android.bridge.http.request.find.FindRequest;
import com.seldelix.android.bridge.location.BDLocationManager;
import com.seldelix.android.bridge.log.L;

/**
 * 精彩分类biz
 * 
 */
public class FindBiz {
	public static final String TAG = FindBiz.class.getSimpleName();

	private Context mContext;
	/**
	 * Changed only from the server's curPage on success, or through setCur. A failed next-page
	 * call therefore leaves cur alone, and a retry asks for the same page. For example, with cur
	 * at 3 a next call requests page 4, and a result reporting page 4 makes cur 4.
	 */
	private int cur = 1;

	public FindBiz(Context mContext_) {
		mContext = mContext_;
	}

	private void handlError(int errCode, final boolean isNext) {
		FindEvent evnt = new FindEvent();
		evnt.setSuccess(false);
		evnt.setNext(isNext);
		evnt.setErrorCode(errCode);
		EventManager.getDefault().post(evnt);
	}

	public int getCur() {
		return cur;
	}

	public void getFindData(final boolean isNext) {
		FindRequest request = new FindRequest();
		if (isNext) {
			request.setCurPage(cur + 1);
		} else {
			request.setCurPage(1);
		}
		BDLocationManager bridgeBD = (BDLocationManager) BridgeFactory
				.getBridge("com.seldelix.android.LOCATION");
		// City, address and coordinates come from the location bridge at call time. The
		// coordinates are turned into strings by concatenation.
		request.setCity(bridgeBD.getCity());
		request.setLocation(bridgeBD.getAddress());
		request.setLatitude(bridgeBD.getLat() + "");
		request.setLongitude(bridgeBD.getLng() + "");
		final HttpManager httpManager = (HttpManager) BridgeFactory
				.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request, new HttpListener<FindResponse>() {

					@Override
					public void onKDHttpRequestFailure(int errCode) {
						handlError(errCode, isNext);
					}

					@Override
					public void onKDHttpRequestSuccess(FindResponse response) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (response == null) {
							handlError(-1, isNext);
						} else if (response.getCode() != 100) {
							handlError(response.getCode(), isNext);
						} else {
							// A success with a null result keeps cur unchanged, but it still posts
							// a successful event whose result is null.
							if (response.getResult() != null) {
								cur = response.getResult().getCurPage();
							}
							FindEvent evnt = new FindEvent();
							evnt.setSuccess(true);
							evnt.setResult(response.getResult());
							evnt.setNext(isNext);
							EventManager.getDefault().post(evnt);
						}
					}
				}, FindResponse.class);
	}

	public void setCur(int cur) {
		this.cur = cur;
	}
}
