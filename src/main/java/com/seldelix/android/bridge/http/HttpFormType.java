package com.seldelix.android.bridge.http;

/**
 * Two form kinds, FILE and TEXT, used as FormHttpAnnotation.formType values.
 */
public enum HttpFormType {
	/**
	 * 文件类型
	 */
	FILE,
	/**
	 * 纯文本类型
	 */
	TEXT
}
