package com.seldelix.android.biz.camera;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.AddstationEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.carame.AddstationResonse;
import com.seldelix.android.bridge.http.request.camera.AddstationRequest;

/**
 * 小站列表: the stations a new photo can join (8052).
 * Its outcome is posted only as AddstationEvent on the default EventManager.
 */
public class AddstationBiz {

	public static final String TAG = AddstationBiz.class.getSimpleName();

	private Context mContext;

	public AddstationBiz(Context context) {
		mContext = context;
	}

	/**
	 * Failure paths post success false with the code and the server's message, no result.
	 */
	private void handlError(int errorCode, String msg) {
		AddstationEvent event = new AddstationEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		event.setMsgStr(msg);
		EventManager.getDefault().post(event);
	}

	public void getTaskTagCover(int size) {
		AddstationRequest request = new AddstationRequest();
		// 0 asks for all the stations a new photo can be attached to.
		request.setSize(size);
		HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
		httpBridge.performHttpRequest(TAG, request, new HttpListener<AddstationResonse>() {
			@Override
			public void onKDHttpRequestSuccess(AddstationResonse response) {
				// A null response becomes error code -1.
				if (response == null) {
					handlError(-1, "");
					return;
				}
				// Only code 100 is success; other codes pass through unchanged.
				if (response.getCode() != 100) {
					handlError(response.getCode(), response.getMsg());
					return;
				}
				AddstationEvent event = new AddstationEvent();
				event.setSuccess(true);
				event.setResult(response.getResult());
				EventManager.getDefault().post(event);
			}

			@Override
			public void onKDHttpRequestFailure(int errorCode) {
				handlError(errorCode, "");
			}
		}, AddstationResonse.class);
	}
}
