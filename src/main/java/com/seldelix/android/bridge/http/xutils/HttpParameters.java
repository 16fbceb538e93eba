/*
 * Lazily creates one shared HttpParameters instance under a class-wide lock. It also exposes an
 * English-locale Collator as a shared Comparator.
 */
package com.seldelix.android.bridge.http.xutils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class HttpParameters {

    public static HttpParameters httpParameters = null;
    public static Comparator<Object> cmp = Collator.getInstance(Locale.ENGLISH);

    public static synchronized HttpParameters getInstance() {

        // The method is synchronized, so two threads calling it at once cannot both see null and
        // create two instances.
        if (httpParameters == null) {
            httpParameters = new HttpParameters();
        }

        return httpParameters;
    }
}
