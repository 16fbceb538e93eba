package com.seldelix.android.biz.camera;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.AddtaskEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.carame.AddtaskResonse;
import com.seldelix.android.bridge.http.request.camera.AddtaskRequest;

/**
 * 任务列表: the tasks a new photo can join (8051).
 * Its outcome is posted only as AddtaskEvent on the default EventManager.
 */
public class AddtaskBiz {

	public static final String TAG = AddtaskBiz.class.getSimpleName();

	private Context mContext;

	public AddtaskBiz(Context context) {
		mContext = context;
	}

	/**
	 * Failure paths post success false with the code and the server's message, no result.
	 */
	private void handlError(int errorCode, String msg) {
		AddtaskEvent event = new AddtaskEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		event.setMsgStr(msg);
		EventManager.getDefault().post(event);
	}

	public void getTaskTagCover(int size) {
		AddtaskRequest request = new AddtaskRequest();
		// 0 asks for all the tasks a new photo can be attached to.
		request.setSize(size);
		HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
		httpBridge.performHttpRequest(TAG, request, new HttpListener<AddtaskResonse>() {
			@Override
			public void onKDHttpRequestSuccess(AddtaskResonse response) {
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
				AddtaskEvent event = new AddtaskEvent();
				event.setSuccess(true);
				event.setResult(response.getResult());
				EventManager.getDefault().post(event);
			}

			@Override
			public void onKDHttpRequestFailure(int errorCode) {
				handlError(errorCode, "");
			}
		}, AddtaskResonse.class);
	}
}
