/*
 * Owns one Volley queue for the app and turns request objects into POST requests.
 * initOnApplicationCreate must run first: it builds the queue and registers for HttpCancelEvent,
 * which cancels queued requests by tag. performHttpRequest checks the payload's class for
 * FormHttpAnnotation and sends it either as a multipart form or as an HttpNormalRequest; both
 * paths wrap the caller's listener in an HttpResultIntercepter that receives the parsed result or
 * the Volley error. clearOnApplicationQuit stops the queue and unregisters.
 */
package com.seldelix.android.bridge.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.seldelix.android.GlobalSwitches;
import com.seldelix.android.R;
import com.seldelix.android.bridge.BridgeLifeCircleListener;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.http.request.FileFormRequest;
import com.seldelix.android.bridge.log.L;

/**
 * Http管理类
 */
public class HttpManager implements BridgeLifeCircleListener {

	private static final String TAG = HttpManager.class.getSimpleName();

	private final String URL_DEVELOPMENT = "https://dev.example/api/";

	private final String URL_TEST_HTTPS = "https://test.example/api/io.action";

	private final String URL_PRODUCTION = "https://api.example/api/io.action";

	private RequestQueue mHttpQueue;
	private Context mContext;

	@Override
	public void initOnApplicationCreate(Context context) {
		// Holding the application context rather than the passed one keeps an Activity from being
		// retained by queued requests.
		mContext = context.getApplicationContext();
		if (GlobalSwitches.DEBUG_ENABLE) {//开发环境
			SsX509TrustManager.allowAllSSL();
		}
		mHttpQueue = Volley.newRequestQueue(context, new HurlStack(new URLRewriter()));
		// Registration lets onEvent receive HttpCancelEvent posts; clearOnApplicationQuit undoes
		// it.
		EventManager.getDefault().register(this);
	}

	@Override
	public void clearOnApplicationQuit() {
		mHttpQueue.stop();
		EventManager.getDefault().unregister(this);
	}

	// 检测连接的类型是Form
	private <T> boolean isFormRequest(Class<T> probe) {
		boolean result = false;
		// Only the presence of the annotation counts; its formType value is not read here.
		FormHttpAnnotation annotation = probe.getAnnotation(FormHttpAnnotation.class);
		if (annotation != null) {
			result = true;
		}
		return result;
	}

	// 获取URL地址
	private String getUrl() {
		String url = null;
		// The same DEBUG_ENABLE switch picks both the base URL and the debug setup in
		// initOnApplicationCreate.
		if (GlobalSwitches.DEBUG_ENABLE) {//开发环境
			 url = URL_DEVELOPMENT;
		} else {//生产环境
			 url = URL_PRODUCTION;
		}
		return url;
	}

	// 添加请求到请求队列
	private <T> void addRequestToQueue(BaseHttpRequest<T> request, String url) {
		mHttpQueue.add(request);
	}

	@SuppressWarnings("unused")
	public void onEvent(HttpCancelEvent event) {
		String tag = event.getTag();
		// A null or empty tag cancels nothing; otherwise RequestQueue.cancelAll(tag) cancels the
		// matching queued requests.
		if (!TextUtils.isEmpty(tag)) {
			mHttpQueue.cancelAll(tag);
		}
	}

	private <T, K> void performFormRequest(String tag, T request, Class<T> probe, final HttpListener<K> listener, Class<K> clazz) {
		String url = getUrl();
		final HttpResultIntercepter<K> intercepter = new HttpResultIntercepter<K>(listener);
		// Path and name stay empty unless the payload is a FileFormRequest, so other form payloads
		// get text parts only, because appendExtraBody skips an empty path.
		String filepath = "";
		String name = "";
		if (request instanceof FileFormRequest) {
			FileFormRequest fileRequest = (FileFormRequest) request;
			filepath = ((FileFormRequest) request).getFilepath();
			name = ((FileFormRequest) request).getName();
		}
		// Always built as HttpFileFormRequest, so the trailing CRLF of the text parts is trimmed
		// for file and non-file forms alike.
		HttpFormRequest<K> resultRequest = new HttpFileFormRequest<K>(com.android.volley.Request.Method.POST, url, filepath, name, request, mContext, clazz,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						intercepter.interceptHttpFailure(error);
					}
				}, new Response.Listener<K>() {
					@Override
					public void onResponse(K response) {
						intercepter.interceptHttpResult(response);
					}
				});
		//设置超时时间
		resultRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (resultRequest != null) {
			// Requests with no tag cannot be cancelled through onEvent.
			if (!TextUtils.isEmpty(tag)) {
				resultRequest.setTag(tag);
			}
			addRequestToQueue(resultRequest, url);
		}
	}

	/**
	 * Same flow as performFormRequest but with an HttpNormalRequest; each request gets a 15000 ms
	 * timeout with 0 retries, so a timeout reaches the interceptor after one attempt.
	 */
	private <T, K> void perNormalRequest(String tag, T request, Class<T> probe, final HttpListener<K> listener, Class<K> clazz) {
		String url = getUrl();
		final HttpResultIntercepter<K> intercepter = new HttpResultIntercepter<K>(listener);
		HttpNormalRequest<K> resultRequest = new HttpNormalRequest<K>(com.android.volley.Request.Method.POST, request, url, mContext, clazz,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						intercepter.interceptHttpFailure(error);
					}
				}, new Response.Listener<K>() {
					@Override
					public void onResponse(K response) {
						intercepter.interceptHttpResult(response);
					}
				});
		//设置超时时间
		resultRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (resultRequest != null) {
			if (!TextUtils.isEmpty(tag)) {
				resultRequest.setTag(tag);
			}
			addRequestToQueue(resultRequest, url);
		}
	}

	/**
	 * 执行http请求
	 */
	public <T, V> void performHttpRequest(String tag, T request, final HttpListener<V> listener, Class<V> clazz) {
		L.i(TAG, "performHttpRequest() method called!");
		// A null request throws NullPointerException here; the payload's runtime class, not T,
		// decides the path.
		Class probe = request.getClass();
		boolean form = isFormRequest(probe);
		if (form) {
			performFormRequest(tag, request, probe, listener, clazz);
		} else {
			perNormalRequest(tag, request, probe, listener, clazz);
		}
	}
}
