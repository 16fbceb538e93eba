package com.seldelix.android.bridge.http.reponse.login.register;

/**
 * 验证码验证返回对象
 */
public class AuthCodeCoverResult {

}
