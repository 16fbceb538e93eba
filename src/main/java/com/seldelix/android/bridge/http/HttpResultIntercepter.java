/*
 * Forwards Volley outcomes to an optional HttpListener. Every failure is reported as code -1
 * whatever the error, and a null result is dropped without any callback.
 */
package com.seldelix.android.bridge.http;

import com.android.volley.VolleyError;

public class HttpResultIntercepter<K> {
	private HttpListener<K> listener;
	
	public HttpResultIntercepter(HttpListener<K> listener) {
		this.listener = listener;
	}
	
	public void interceptHttpFailure(VolleyError error) {
		if (listener != null) {
			listener.onKDHttpRequestFailure(-1);
		}
	}
	
	public void interceptHttpResult(K result) {
		if (result != null && listener != null) {
			// 拦截通过的话
			listener.onKDHttpRequestSuccess(result);
		}
	}
	
}
