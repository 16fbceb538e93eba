package com.seldelix.android.bridge.http.reponse.login;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 获取密码凭证返回对象
 */
public class GetPasswordCoverResonse extends ResponseBean {

}
