package com.seldelix.android.service;

import com.seldelix.android.Constants;

import retrofit.RequestInterceptor;

/**
 * Adds the saved Authorization header to every Retrofit call once a user has logged in.
 */
public class KPHttpheaderInterceptor implements RequestInterceptor {

	@Override
	public void intercept(RequestFacade request) {
		if (Constants.SAVED_AUTH != null) {
			request.addHeader(Constants.AUTH_KEY, Constants.SAVED_AUTH);
		}
	}
}
