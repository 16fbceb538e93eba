/*
 * Callback pair: one method receives the result object, the other an int error id.
 */
package com.seldelix.android.bridge.http;

public interface HttpListener<K> {

    /**
     * 请求的结果处理
     */
    void onKDHttpRequestSuccess(K dto);

    /**
     * 网络错误、解析错误等结果处理
     */
    void onKDHttpRequestFailure(int errorId);
}
