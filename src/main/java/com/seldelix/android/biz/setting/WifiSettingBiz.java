/*
 * Sends a Wi-Fi flag setting to the server through the HTTP bridge and reports the outcome as a
 * WifiSettingEvent on the default event manager. The request runs asynchronously, and each
 * listener callback posts one event. A transport failure, a null reply or a reply code other than
 * 100 posts a failed event with a code; code 100 posts a success event.
 */
package com.seldelix.android.biz.setting;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.WifiSettingEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.setting.UpdatePasswordResponse;
import com.seldelix.android.bridge.http.request.setting.WifiSettingRequest;
import com.seldelix.android.bridge.log.L;

public class WifiSettingBiz {

	public static final String TAG = WifiSettingBiz.class.getSimpleName();

	private Context mContext;

	public WifiSettingBiz(Context context) {
		mContext = context;
	}

	/**
	 * Builds and posts the failed event; it is shared by transport failures, null replies (code
	 * -1) and non-100 reply codes.
	 */
	private void handlError(int code) {
		WifiSettingEvent event = new WifiSettingEvent();
		event.setSuccess(false);
		event.setErrorCode(code);
		EventManager.getDefault().post(event);
	}

	/**
	 * value goes unchanged into the request's Wi-Fi flag; the method returns at once and the
	 * result reaches callers only as an event.
	 */
	public void wifiSettingCover(int value) {
		WifiSettingRequest request = new WifiSettingRequest();
		request.setWifiFlag(value);

		((HttpManager) BridgeFactory.getBridge(Bridges.HTTP))
				.performHttpRequest(TAG, request,
						new HttpListener<UpdatePasswordResponse>() {

							@Override
							public void onKDHttpRequestFailure(int errorCode) {
								handlError(errorCode);
							}

							@Override
							public void onKDHttpRequestSuccess(
									UpdatePasswordResponse response) {
								L.i(TAG, "onKDHttpRequestSuccess");
								// The reply is parsed as UpdatePasswordResponse and only its code
								// is read; a null body is reported as -1 so subscribers still get
								// a failure code.
								if (response == null) {
									handlError(-1);
								} else if (response.getCode() != 100) {
									handlError(response.getCode());
								} else {
									WifiSettingEvent event = new WifiSettingEvent();
									event.setSuccess(true);
									EventManager.getDefault().post(event);
								}
							}

						}, UpdatePasswordResponse.class);

	}
}
