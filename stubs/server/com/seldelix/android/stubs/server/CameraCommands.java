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
 * that many). The upload itself, 8021, is in IndexCommands; it stores each upload as a new photo
 * and answers the after-upload page's blocks (blocks).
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

    /**
     * PhotoUploadResult for a new photo: tag (its first tag) and tagPhotos, nearby (its place) and
     * nearbyPhotos, choice (精选) and choicePhotos, area (its city) and areaPhotos, four photos each;
     * a block the photo has none of is left out.
     */
    static Map<String, Object> blocks(Store store, Store.Photo p) {
        Map<String, Object> result = new LinkedHashMap<>();
        List<Store.Photo> tagged = new ArrayList<>();
        List<Store.Photo> chosen = new ArrayList<>();
        List<Store.Photo> city = new ArrayList<>();
        for (Store.Photo x : store.photos()) {
            if (!p.tags.isEmpty() && x.tags.contains(p.tags.get(0))) {
                tagged.add(x);
            }
            if (x.choice) {
                chosen.add(x);
            }
            if (!FindCommands.city(p.city).isEmpty() && FindCommands.city(p.city).equals(FindCommands.city(x.city))) {
                city.add(x);
            }
        }
        if (!tagged.isEmpty()) {
            result.put("tag", head("标签", "tag", p.tags.get(0)));
            result.put("tagPhotos", thumbs(tagged));
        }
        if (p.latitude != 0 || p.longitude != 0) {
            Map<String, Object> m = head("附近", "location", p.location);
            m.put("latitude", String.valueOf(p.latitude));
            m.put("longitude", String.valueOf(p.longitude));
            result.put("nearby", m);
            result.put("nearbyPhotos", thumbs(FindCommands.nearby(store, p.latitude, p.longitude)));
        }
        if (!chosen.isEmpty()) {
            result.put("choice", head("精选", "pubTimeDes", store.timeDes(chosen.get(0).time)));
            result.put("choicePhotos", thumbs(chosen));
        }
        if (!city.isEmpty()) {
            result.put("area", head("同城", "city", FindCommands.city(p.city)));
            result.put("areaPhotos", thumbs(city));
        }
        return result;
    }

    private static Map<String, Object> head(String bizName, String key, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bizName", bizName);
        m.put(key, value);
        return m;
    }

    private static List<Map<String, Object>> thumbs(List<Store.Photo> photos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < photos.size() && i < 4; i++) {
            list.add(IndexCommands.thumb(photos.get(i)));
        }
        return list;
    }
}
