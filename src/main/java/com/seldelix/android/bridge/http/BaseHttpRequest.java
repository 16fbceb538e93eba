/*
 * Volley request base that turns a response body into the caller's class through JSON and hands it
 * to the result listener, while errors go to the error listener passed to Volley's Request. The
 * payload object is kept for subclasses that build bodies from it, and getCommand reads its
 * HttpAnnotation.
 */
package com.seldelix.android.bridge.http;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.JsonUtil;
import com.seldelix.android.bridge.util.LogUtils;

import java.io.UnsupportedEncodingException;

public class BaseHttpRequest<T> extends Request<T> {
	protected Context context;
	protected Object payload;
	private RetryPolicy retryPolicy = null;
	private Response.Listener<T> listener;
	protected Class<T> responseClass;

	public BaseHttpRequest(int type, Object payload, String url, Context context, Class<T> responseClass, Response.ErrorListener listener,
			Response.Listener<T> listenerResult) {
		super(type, url, listener);
		this.payload = payload;
		this.context = context;
		this.listener = listenerResult;
		this.responseClass = responseClass;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Charset comes from the response headers via HttpHeaderParser; an unsupported one
			// lands in the catch and yields a ParseError.
			final String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			LogUtils.logE(L.TAG, "http返回-> parsed = " + parsed);
			T result = null;
			//无返回对象
			if( responseClass != Void.class && responseClass != void.class){
				result = JsonUtil.objectFromJson(parsed, responseClass);
			}
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			L.d(L.TAG, "http返回-> parsed = error");
			e.printStackTrace();
			return Response.error(new ParseError());
		}
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	/**
	 * 返回协议号
	 */
	protected int getCommand() {
		// Stays 0 when there is no payload or its class has no HttpAnnotation; form bodies only
		// send values above 0.
		int command = 0;
		if (payload != null) {
			HttpAnnotation annotation = payload.getClass().getAnnotation(HttpAnnotation.class);
			if (annotation != null) {
				command = annotation.command();
			}
		}
		return command;
	}

}
