// Part of the stand-in for the app's server (the real one cannot be had): the Discover page, search and the photo flows.
package com.seldelix.android.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 4081 Discover blocks, 7610 search (tags and users by a word), and the photo flows, each
 * answering AttentionResult (see IndexCommands.flow): 4021 tag (no start photo; userId limits it
 * to one shooter), 4022 tag or shooter, 4020 daily stars, 4023 near a point (within 10 km, nearest
 * first), 4024 city, 4025 choice (精选), 4060 hot (most liked and commented), 3031 one place,
 * 4080 newest, 6111 the photos the user liked.
 */
public final class FindCommands {
    /** How far (km) "nearby" reaches. */
    static final double NEARBY_KM = 10;
    private static final int BLOCK = 4;

    private FindCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(4081, req -> find(store, req));

        commands.register(7610, req -> {
            String word = req.need("word", "请输入搜索内容").replaceFirst("^[#@]", "").trim().toLowerCase();
            Set<String> tags = new LinkedHashSet<>(store.recommendedTags());
            for (Store.Photo p : store.photos()) {
                tags.addAll(p.tags);
            }
            for (Store.User u : store.users()) {
                tags.addAll(u.tags);
            }
            List<String> foundTags = new ArrayList<>();
            for (String tag : tags) {
                if (tag.toLowerCase().contains(word)) {
                    foundTags.add(tag);
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (u.nickname != null && u.nickname.toLowerCase().contains(word)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userId", u.id);
                    m.put("nickname", u.nickname);
                    users.add(m);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("tags", foundTags);
            result.put("users", users);
            return result;
        });

        commands.register(4021, req -> tagFlow(store, req, req.integer("userId", 0)));
        commands.register(4022, req -> tagFlow(store, req, req.integer("shooterId", 0)));

        commands.register(4020, req -> {
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : store.photos()) {
                if (p.star) {
                    list.add(p);
                }
            }
            list.sort((a, b) -> Long.compare(b.starTime, a.starTime));
            return IndexCommands.flow(store, list, req, req.user());
        });

        commands.register(4023, req -> {
            double lat = req.dbl("latitude", 0);
            double lng = req.dbl("longitude", 0);
            return IndexCommands.flow(store, nearby(store, lat, lng), req, req.user());
        });

        commands.register(4024, req -> {
            String city = city(req.str("city"));
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : store.photos()) {
                if (!city.isEmpty() && city.equals(city(p.city))) {
                    list.add(p);
                }
            }
            return IndexCommands.flow(store, list, req, req.user());
        });

        commands.register(4025, req -> {
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : store.photos()) {
                if (p.choice) {
                    list.add(p);
                }
            }
            return IndexCommands.flow(store, list, req, req.user());
        });

        commands.register(4060, req -> {
            List<Store.Photo> list = store.photos();
            Map<Integer, Integer> heat = new LinkedHashMap<>();
            for (Store.Praise x : store.praises()) {
                heat.merge(x.photoId, 1, Integer::sum);
            }
            for (Store.Comment c : store.comments()) {
                heat.merge(c.photoId, 1, Integer::sum);
            }
            // Stable sort: equally hot photos stay newest first.
            list.sort((a, b) -> heat.getOrDefault(b.id, 0) - heat.getOrDefault(a.id, 0));
            return IndexCommands.flow(store, list, req, req.user());
        });

        commands.register(3031, req -> {
            String location = req.str("location");
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : store.photos()) {
                if (location != null && !location.trim().isEmpty() && location.trim().equals(p.location)) {
                    list.add(p);
                }
            }
            return IndexCommands.flow(store, list, req, req.user());
        });

        commands.register(4080, req -> IndexCommands.flow(store, store.photos(), req, req.user()));

        commands.register(6111, req -> {
            Store.User me = req.needUser();
            return IndexCommands.flow(store, liked(store, me), req, me);
        });
    }

    /** The photos the user liked, the latest like first. */
    static List<Store.Photo> liked(Store store, Store.User u) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Praise x : store.praises()) {
            if (x.userId == u.id && store.photo(x.photoId) != null) {
                list.add(store.photo(x.photoId));
            }
        }
        return list;
    }

    /** The city without a trailing "市" ("北京市" is "北京"); "" for none. */
    static String city(String city) {
        if (city == null) {
            return "";
        }
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Photos within NEARBY_KM of the point, nearest first (none when the point is 0,0). */
    static List<Store.Photo> nearby(Store store, double lat, double lng) {
        List<Store.Photo> list = new ArrayList<>();
        if (lat == 0 && lng == 0) {
            return list;
        }
        for (Store.Photo p : store.photos()) {
            if ((p.latitude != 0 || p.longitude != 0) && km(lat, lng, p.latitude, p.longitude) <= NEARBY_KM) {
                list.add(p);
            }
        }
        list.sort((a, b) -> Double.compare(km(lat, lng, a.latitude, a.longitude), km(lat, lng, b.latitude, b.longitude)));
        return list;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Photos with the tag (any when blank) by the shooter (any when 0 or less). */
    private static Map<String, Object> tagFlow(Store store, Req req, int shooterId) {
        String tag = req.str("tag");
        tag = tag == null ? "" : tag.trim().replaceFirst("^#", "");
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : store.photos()) {
            if ((tag.isEmpty() || p.tags.contains(tag)) && (shooterId <= 0 || p.userId == shooterId)) {
                list.add(p);
            }
        }
        return IndexCommands.flow(store, list, req, req.user());
    }

    private static Map<String, Object> find(Store store, Req req) {
        Store.User me = req.user();
        List<Store.Photo> all = store.photos();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("curPage", IndexCommands.curPage(req));

        Store.Photo star = null;
        for (Store.Photo p : all) {
            if (p.star && (star == null || p.starTime > star.starTime)) {
                star = p;
            }
        }
        if (star != null) {
            Store.User u = store.user(star.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizName", "每日之星");
            m.put("img", star.img);
            m.put("photoId", star.id);
            m.put("uesrId", u.id);
            m.put("nickname", u.nickname);
            m.put("avatar", u.avatar);
            m.put("pubDateDes", store.timeDes(star.starTime));
            result.put("star", m);
        }

        List<Store.News> newses = store.newses();
        if (!newses.isEmpty()) {
            Store.News n = newses.get(0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizName", "推荐");
            m.put("title", n.title);
            m.put("cover1", n.img);
            m.put("url", n.url);
            m.put("pubDateDes", store.timeDes(n.time));
            result.put("article", m);
        }

        int slot = 1;
        for (Store.Activity a : store.activities()) {
            if (slot <= 4 && Store.stateFlag(a) == 2) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activityId", a.id);
                m.put("name", a.name);
                m.put("bizName", a.bizFlag == 1 ? "赏金任务" : "站点");
                m.put("cover", a.cover);
                result.put("activity" + slot++, m);
            }
        }

        String city = city(req.str("city"));
        if (!city.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizName", "同城");
            m.put("city", city);
            result.put("area", m);
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : all) {
                if (city.equals(city(p.city))) {
                    list.add(p);
                }
            }
            result.put("areaPhotos", thumbs(list));
        }

        double lat = req.dbl("latitude", 0);
        double lng = req.dbl("longitude", 0);
        if (lat != 0 || lng != 0) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizName", "附近");
            m.put("location", req.str("location"));
            m.put("latitude", req.str("latitude"));
            m.put("longitude", req.str("longitude"));
            result.put("nearby", m);
            result.put("nearbyPhotos", thumbs(nearby(store, lat, lng)));
        }

        if (!all.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizName", "最新");
            m.put("pubTimeDes", store.timeDes(all.get(0).time));
            result.put("newest", m);
            result.put("newestPhotos", thumbs(all));
        }

        List<Store.Photo> chosen = new ArrayList<>();
        for (Store.Photo p : all) {
            if (p.choice) {
                chosen.add(p);
            }
        }
        if (!chosen.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizName", "精选");
            m.put("pubTimeDes", store.timeDes(chosen.get(0).time));
            result.put("choice", m);
            result.put("choicePhotos", thumbs(chosen));
        }

        // Shooters: the users with the most photos (not the viewer), up to four.
        List<Store.User> shooters = new ArrayList<>();
        for (Store.User u : store.users()) {
            if ((me == null || u.id != me.id) && !photosOf(all, u.id).isEmpty()) {
                shooters.add(u);
            }
        }
        shooters.sort((a, b) -> photosOf(all, b.id).size() - photosOf(all, a.id).size());
        for (int i = 0; i < shooters.size() && i < 4; i++) {
            Store.User u = shooters.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.id);
            m.put("nickname", u.nickname);
            m.put("avatar", u.avatar);
            m.put("bizName", "摄影师");
            result.put("shooter" + (i + 1), m);
            result.put("shooter" + (i + 1) + "Photos", thumbs(photosOf(all, u.id)));
        }

        // Tag: the viewer's first subscribed tag that has photos, else the most used tag.
        String tag = null;
        if (me != null) {
            for (String t : me.tags) {
                if (tag == null && LoginCommands.tagCover(store, t) != null) {
                    tag = t;
                }
            }
        }
        if (tag == null) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Photo p : all) {
                for (String t : p.tags) {
                    counts.merge(t, 1, Integer::sum);
                }
            }
            int best = 0;
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                if (e.getValue() > best) {
                    tag = e.getKey();
                    best = e.getValue();
                }
            }
        }
        if (tag != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizName", "标签");
            m.put("tag", tag);
            result.put("tag", m);
            List<Store.Photo> list = new ArrayList<>();
            for (Store.Photo p : all) {
                if (p.tags.contains(tag)) {
                    list.add(p);
                }
            }
            result.put("tagPhotos", thumbs(list));
        }
        return result;
    }

    private static List<Store.Photo> photosOf(List<Store.Photo> all, int userId) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : all) {
            if (p.userId == userId) {
                list.add(p);
            }
        }
        return list;
    }

    /** The first four photos as {img4, photoId}. */
    private static List<Map<String, Object>> thumbs(List<Store.Photo> photos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < photos.size() && i < BLOCK; i++) {
            list.add(IndexCommands.thumb(photos.get(i)));
        }
        return list;
    }
}
