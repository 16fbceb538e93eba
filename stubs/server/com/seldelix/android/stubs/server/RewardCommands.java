// Part of the stand-in for the app's server (the real one cannot be had): reward tasks and stations.
package com.seldelix.android.stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 5010 tasks (bizFlag 1) or stations (bizFlag 2; a city, when sent, keeps that city's), running
 * first, then not started, then ended; 5020 one task or station; its photos as grids: 5030 newest,
 * 5040 chosen (评选 or 精选), 5050 awarded; and the same three as flows: 5031, 5041, 5051.
 * A photo is in a task by its activityId and in a station by its stationId.
 */
public final class RewardCommands {
    private RewardCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(5010, req -> {
            int bizFlag = req.integer("bizFlag", 1);
            String city = FindCommands.city(req.str("city"));
            List<Store.Activity> list = new ArrayList<>();
            for (Store.Activity a : store.activities()) {
                if (a.bizFlag == bizFlag && (city.isEmpty() || a.city.isEmpty() || city.equals(FindCommands.city(a.city)))) {
                    list.add(a);
                }
            }
            // Running (2) first, then not started (1), then ended (3); stable, so added order within.
            list.sort((a, b) -> rank(a) - rank(b));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Activity a : Store.page(list, IndexCommands.curPage(req), IndexCommands.rows(req))) {
                List<Store.Photo> photos = photosIn(store, a);
                Set<Integer> joins = new HashSet<>();
                for (Store.Photo p : photos) {
                    joins.add(p.userId);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activityId", a.id);
                m.put("name", a.name);
                m.put("cover1", a.cover);
                m.put("joins", joins.size());
                m.put("photos", photos.size());
                m.put("source", a.source);
                m.put("leftDays", Store.leftDays(a));
                m.put("stateFlag", Store.stateFlag(a));
                rows.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", IndexCommands.curPage(req));
            result.put("activities", rows);
            return result;
        });

        commands.register(5020, req -> {
            Store.Activity a = needActivity(store, req);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("name", a.name);
            result.put("cover1", a.cover);
            result.put("intro", a.intro);
            result.put("shareUrl", store.baseUrl() + "/share/activity/" + a.id);
            result.put("source", a.source);
            result.put("photos", photosIn(store, a).size());
            result.put("prize", a.prize);
            result.put("leftDays", Store.leftDays(a));
            result.put("stateFlag", Store.stateFlag(a));
            result.put("bizFlag", a.bizFlag);
            return result;
        });

        commands.register(5030, req -> IndexCommands.grid(newest(store, req), req));
        commands.register(5040, req -> IndexCommands.grid(chosen(store, req), req));
        commands.register(5050, req -> IndexCommands.grid(awarded(store, req), req));
        commands.register(5031, req -> IndexCommands.flow(store, newest(store, req), req, req.user()));
        commands.register(5041, req -> IndexCommands.flow(store, chosen(store, req), req, req.user()));
        commands.register(5051, req -> IndexCommands.flow(store, awarded(store, req), req, req.user()));
    }

    /** The task's or station's photos, newest first. */
    static List<Store.Photo> photosIn(Store store, Store.Activity a) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : store.photos()) {
            if (a.bizFlag == 1 ? p.activityId == a.id : p.stationId == a.id) {
                list.add(p);
            }
        }
        return list;
    }

    private static int rank(Store.Activity a) {
        int state = Store.stateFlag(a);
        return state == 2 ? 0 : state == 1 ? 1 : 2;
    }

    private static Store.Activity needActivity(Store store, Req req) throws CommandException {
        Store.Activity a = store.activity(req.integer("activityId", 0));
        if (a == null) {
            throw new CommandException(103, "活动不存在");
        }
        return a;
    }

    private static List<Store.Photo> newest(Store store, Req req) throws CommandException {
        return photosIn(store, needActivity(store, req));
    }

    private static List<Store.Photo> chosen(Store store, Req req) throws CommandException {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : newest(store, req)) {
            if (p.selection || p.choice) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<Store.Photo> awarded(Store store, Req req) throws CommandException {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : newest(store, req)) {
            if (p.award) {
                list.add(p);
            }
        }
        return list;
    }
}
