/*
 * Holds nothing, so the annotation alone marks which command it is.
 */
package com.seldelix.android.bridge.http.request.login;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 首页封面请求: 没有参数, 请求体为空对象 {}
 */
@HttpAnnotation(command = 1001)
public class FirstCoverRequest {
	public FirstCoverRequest() {
	}
}
