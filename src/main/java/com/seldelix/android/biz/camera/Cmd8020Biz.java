/*
 * Tag suggestions are fetched through the HTTP bridge, and every reply becomes a Cmd8020Event: a
 * null reply becomes code -1, a code other than 100 carries that code and the server's message,
 * and only code 100 carries the result. getTags returns nothing, so screens learn the outcome by
 * subscribing to the event.
 */
package com.seldelix.android.biz.camera;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.Cmd8020Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.carame.Cmd8020Response;
import com.seldelix.android.bridge.http.request.camera.Cmd8020Request;

/**
 * 推荐标签: tag suggestions for the publish screen (8020).
 * Its outcome is posted only as Cmd8020Event on the default EventManager.
 */
public class Cmd8020Biz {

	public static final String TAG = Cmd8020Biz.class.getSimpleName();

	private Context mContext;

	public Cmd8020Biz(Context context) {
		mContext = context;
	}

	/**
	 * Failure paths post success false with the code and the server's message, no result.
	 */
	private void handlError(int errorCode, String msg) {
		Cmd8020Event event = new Cmd8020Event();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		event.setMsgStr(msg);
		EventManager.getDefault().post(event);
	}

	public void getTags() {
		Cmd8020Request request = new Cmd8020Request();
		HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
		// The bridge is looked up on each call and cast to HttpManager. The class passed last,
		// Cmd8020Response, is the type the reply is read into.
		httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd8020Response>() {
			@Override
			public void onKDHttpRequestSuccess(Cmd8020Response response) {
				// A null reply has no code of its own, so it is posted as -1 with an empty
				// message.
				if (response == null) {
					handlError(-1, "");
					return;
				}
				// 100 is the only success code; any other code goes out together with the server's
				// msg.
				if (response.getCode() != 100) {
					handlError(response.getCode(), response.getMsg());
					return;
				}
				Cmd8020Event event = new Cmd8020Event();
				event.setSuccess(true);
				event.setResult(response.getResult());
				EventManager.getDefault().post(event);
			}

			@Override
			public void onKDHttpRequestFailure(int errorCode) {
				// A transport failure has no server message, so only the bridge's error code is
				// passed on, with an empty msg.
				handlError(errorCode, "");
			}
		}, Cmd8020Response.class);
	}
}
