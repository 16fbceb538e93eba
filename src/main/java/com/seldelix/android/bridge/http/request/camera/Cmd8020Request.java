/*
 * Carries no fields, so only its annotation tells it apart from other requests.
 */
package com.seldelix.android.bridge.http.request.camera;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 8020: 发布页推荐标签
 */
@HttpAnnotation(command = 8020)
public class Cmd8020Request {
	public Cmd8020Request() {
	}
}
