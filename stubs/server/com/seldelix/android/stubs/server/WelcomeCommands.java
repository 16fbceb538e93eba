// Part of the stand-in for the app's server (the real one cannot be had): version check and welcome covers.
package com.seldelix.android.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 1000 app version check, 1001 welcome-screen slides. */
public final class WelcomeCommands {
    private WelcomeCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(1000, req -> {
            Store.AppVersion v = store.version();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("versionCode", v.versionCode);
            result.put("versionName", v.versionName);
            result.put("url", v.url);
            result.put("description", v.description);
            return result;
        });
        commands.register(1001, req -> {
            List<Map<String, Object>> slides = new ArrayList<>();
            for (String url : store.coverSlides()) {
                Map<String, Object> slide = new LinkedHashMap<>();
                slide.put("img1", url);
                slides.add(slide);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("slides", slides);
            return result;
        });
    }
}
