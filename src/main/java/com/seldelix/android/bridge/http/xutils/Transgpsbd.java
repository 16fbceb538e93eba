/*
 * Builds an xUtils RequestParams from a URL string and logs that URL under the address_url tag
 * before returning it.
 */
package com.seldelix.android.bridge.http.xutils;

import com.seldelix.android.bridge.log.L;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class Transgpsbd extends HttpParameters {

    public static RequestParams getHttpTransgpsbd() {
        Map<String, String> params = new HashMap<>();
        String url;
        url ="";
        L.d("address_url", url);
        return new RequestParams(url);
    }
}
