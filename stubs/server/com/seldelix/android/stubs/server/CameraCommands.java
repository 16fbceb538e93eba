// Part of the stand-in for the app's server (the real one cannot be had): the publish screen's lists.
package com.seldelix.android.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 8020 suggested tags (my subscribed tags, then the recommended ones, then the most used; ten at
 * most), 8051 the running tasks a new photo can join, 8052 the running stations (size > 0 keeps
 * that many). The upload itself, 8021, is in IndexCommands.
 */
public final class CameraCommands {
    private static final int TAGS = 10;

    private CameraCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(8020, req -> {
            Store.User me = req.user();
            Set<String> tags = new LinkedHashSet<>();
            if (me != null) {
                tags.addAll(me.tags);
            }
            tags.addAll(store.recommendedTags());
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Photo p : store.photos()) {
                for (String t : p.tags) {
                    counts.merge(t, 1, Integer::sum);
                }
            }
            List<String> used = new ArrayList<>(counts.keySet());
            used.sort((a, b) -> counts.get(b) - counts.get(a));
            tags.addAll(used);
            List<String> list = new ArrayList<>(tags);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("tags", list.subList(0, Math.min(TAGS, list.size())));
            return result;
        });

        commands.register(8051, req -> running(store, req, 1));
        commands.register(8052, req -> running(store, req, 2));
    }

    /** {activities: [{activityId, name}]} of the running tasks (bizFlag 1) or stations (2). */
    private static Map<String, Object> running(Store store, Req req, int bizFlag) {
        int size = req.integer("size", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Activity a : store.activities()) {
            if (a.bizFlag == bizFlag && Store.stateFlag(a) == 2 && (size <= 0 || rows.size() < size)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activityId", a.id);
                m.put("name", a.name);
                rows.add(m);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("activities", rows);
        return result;
    }
}
