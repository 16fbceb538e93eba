package com.seldelix.android.bridge.http.reponse.login;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 老用户绑定返回对象
 */
public class OlduserBindCoverResponse extends ResponseBean {
}
