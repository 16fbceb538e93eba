/*
 * Loads recommended tags one page at a time over the HTTP bridge and posts each outcome as a
 * RecommendTagEvent. The instance remembers in queryPage the last page the server confirmed.
 * Callers move forward with getRecommendCover(true) and restart with false, and each success event
 * records which kind of call produced it.
 */
package com.seldelix.android.biz.login.register;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.RecommendTagEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.register.RecommendTagCoverResonse;
import com.seldelix.android.bridge.http.request.login.register.RecommendTagRequest;
import com.seldelix.android.bridge.log.L;

public class RecommendTagCoverBiz {

	private Context mContext;

	public static final String TAG = RecommendTagCoverBiz.class.getSimpleName();

	/**
	 * Last page number the server reported. It stays 0 until the first successful load, so a
	 * next-page call made before then asks for page 1.
	 */
	private int queryPage = 0;

	public RecommendTagCoverBiz(Context context) {
		mContext = context;
	}

	private void handlError(int errorCode) {
		RecommendTagEvent event = new RecommendTagEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	/***
	 * <p>Title: getRecommendCover</p>
	 * <p>Description: 获取推荐标签蒙层</p>
	 * @param nextPage 设置为true:下一页，否则第一页。
	 */
	public void getRecommendCover(final boolean nextPage) {
		RecommendTagRequest request = new RecommendTagRequest();
		// Example: a restart asks for page 1 and the server answers curPage 1, so queryPage
		// becomes 1 and the next true call asks for page 2. A failed call leaves queryPage
		// unchanged, so a retry asks for the same page again.
		if (nextPage) {
			request.setCurPage(queryPage + 1);
		} else {
			request.setCurPage(1);
		}
		HttpManager manager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		manager.performHttpRequest(TAG, request,
				new HttpListener<RecommendTagCoverResonse>() {

					@Override
					public void onKDHttpRequestFailure(int error) {
						handlError(error);
					}

					@Override
					public void onKDHttpRequestSuccess(
							RecommendTagCoverResonse result) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (result == null) {
							handlError(-1);
						} else {
							if (result.getCode() == 100) {
								// queryPage follows the page number the server returns, not the
								// one requested, and is left as is when the result is null.
								if (result.getResult() != null) {
									queryPage = result.getResult().getCurPage();
								}

								RecommendTagEvent event = new RecommendTagEvent();
								event.setSuccess(true);
								event.setNext(nextPage);
								event.setResult(result.getResult());
								EventManager.getDefault().post(event);
							} else {
								handlError(result.getCode());
							}
						}
					}

				}, RecommendTagCoverResonse.class);
	}

}
