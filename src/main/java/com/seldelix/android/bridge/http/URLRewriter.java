/*
 * Appends the current user's token to every URL that Volley's HurlStack opens, reading the token
 * from the user-info bridge on each call.
 */
package com.seldelix.android.bridge.http;

import android.text.TextUtils;

import com.android.volley.toolbox.HurlStack;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

/**
 *  url重写组装
 *
 */
public class URLRewriter implements HurlStack.UrlRewriter {
    /**
     * Yields ?token=<token> when a token is set and an empty string otherwise. A token abc turns
     * /list into /list?token=abc, and no token leaves the URL unchanged.
     */
    private String constructFormBaseUrl() {
        StringBuilder sb = new StringBuilder();
        
        UserInfoManager userInfo = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
        if (!TextUtils.isEmpty(userInfo.getToken())) {
        	sb.append("?").append("token=").append(userInfo.getToken());
        }
        return sb.toString();
    }
    
    @Override
    public String rewriteUrl(String originalUrl) {
        String baseUrl = constructFormBaseUrl();
        String rewriteUrl = originalUrl + baseUrl;
        // the token part is left out of the log
        L.d(URLRewriter.class.getSimpleName(), "url====" + originalUrl);
        return rewriteUrl;
    }

}
