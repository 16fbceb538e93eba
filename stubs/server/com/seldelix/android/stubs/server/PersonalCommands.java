// Part of the stand-in for the app's server (the real one cannot be had): personal pages.
package com.seldelix.android.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 6010 a user's header by shooterId (0: me), 6011 the same by nickname (sent as "@name "),
 * 6020 a user's photos as a grid, 6021 as a flow (userId 0: me), 6030 whom a user follows,
 * 6040 a user's fans, 6050 upload my page's background (multipart, part "file").
 */
public final class PersonalCommands {
    private PersonalCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(6010, req -> {
            Store.User u = userOrMe(store, req, "shooterId");
            return header(store, u, req.user());
        });

        commands.register(6011, req -> {
            String name = req.need("nickname", "昵称不能为空").replaceFirst("^@", "").trim();
            Store.User u = store.userByNickname(name);
            if (u == null) {
                throw new CommandException(103, "用户不存在");
            }
            return header(store, u, req.user());
        });

        commands.register(6020, req -> IndexCommands.grid(photosOf(store, userOrMe(store, req, "userId")), req));

        commands.register(6021, req -> {
            Store.User u = userOrMe(store, req, "userId");
            Map<String, Object> result = IndexCommands.flow(store, photosOf(store, u), req, req.user());
            result.remove("totalRows");
            return result;
        });

        commands.register(6030, req -> {
            Store.User u = userOrMe(store, req, "userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Follow f : store.follows()) {
                if (f.userId == u.id) {
                    rows.add(IndexCommands.userRow(store, store.user(f.targetId), f.time, req.user()));
                }
            }
            return focuses(rows, req);
        });

        commands.register(6040, req -> {
            Store.User u = userOrMe(store, req, "userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Follow f : store.follows()) {
                if (f.targetId == u.id) {
                    rows.add(IndexCommands.userRow(store, store.user(f.userId), f.time, req.user()));
                }
            }
            return focuses(rows, req);
        });

        commands.register(6050, req -> {
            Store.User me = req.needUser();
            if (req.fileUrl() == null) {
                throw new CommandException(102, "请选择图片");
            }
            me.bgImg = req.fileUrl();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("bgImg", me.bgImg);
            return result;
        });
    }

    /** The user named by the field, the token's user when it is 0 or less; code 103 / 110 otherwise. */
    private static Store.User userOrMe(Store store, Req req, String field) throws CommandException {
        int id = req.integer(field, 0);
        if (id <= 0) {
            return req.needUser();
        }
        Store.User u = store.user(id);
        if (u == null) {
            throw new CommandException(103, "用户不存在");
        }
        return u;
    }

    /** The user's photos, newest first. */
    static List<Store.Photo> photosOf(Store store, Store.User u) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : store.photos()) {
            if (p.userId == u.id) {
                list.add(p);
            }
        }
        return list;
    }

    /** Cmd6010Result; focusFlag is whether the viewer follows the user. */
    private static Map<String, Object> header(Store store, Store.User u, Store.User viewer) {
        int focus = 0;
        int fans = 0;
        for (Store.Follow f : store.follows()) {
            if (f.userId == u.id) {
                focus++;
            }
            if (f.targetId == u.id) {
                fans++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        // A page found by nickname (6011) learns the user's id from it.
        result.put("userId", u.id);
        result.put("nickname", u.nickname);
        result.put("avatar", u.avatar);
        result.put("shareUrl", store.baseUrl() + "/share/user/" + u.id);
        result.put("intro", u.intro);
        result.put("bgImg", u.bgImg);
        result.put("photos", photosOf(store, u).size());
        result.put("focus", focus);
        result.put("fans", fans);
        result.put("focusFlag", viewer != null && store.follows(viewer.id, u.id) ? 1 : 0);
        return result;
    }

    private static Map<String, Object> focuses(List<Map<String, Object>> rows, Req req) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("curPage", IndexCommands.curPage(req));
        result.put("focuses", Store.page(rows, IndexCommands.curPage(req), IndexCommands.rows(req)));
        return result;
    }
}
