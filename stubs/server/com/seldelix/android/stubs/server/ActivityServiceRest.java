// Part of the stand-in for the app's server (the real one cannot be had): the older screens' REST
// calls (service.ActivityService) under /iphoneapi/.
package com.seldelix.android.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths service.ActivityService names, answered from the same store as the commands. Every call
 * but POST /register needs HTTP Basic auth ("Basic " + base64(account:password), as
 * Constants.getAuthString builds it): 401 without it. Answers are JSON objects; ids, counts read as
 * text and times (dateline, in seconds) are strings, since the app parses them from toString() of
 * what Gson gives; thumb's count is a number. A "username" is the user's nickname. Refusals are
 * HTTP errors (400, 403, 404) with {"message"}; register and a comment answer "failure" in the
 * body, as the app reads them.
 * Notifications are the likes and comments others gave the user's photos and the user's new
 * followers; notenum counts those since the user last read page 1.
 */
final class ActivityServiceRest {
    private static final int ROWS = 10;
    private static final int COMMENT_ROWS = 20;

    private final Store store;
    private final StubServer server;
    private final ObjectMapper json = new ObjectMapper();
    /** When each user last read the first page of notifications (millis). */
    private final Map<Integer, Long> notesReadAt = new HashMap<>();

    ActivityServiceRest(Store store, StubServer server) {
        this.store = store;
        this.server = server;
        json.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        json.configure(SerializationConfig.Feature.WRITE_NULL_MAP_VALUES, false);
    }

    /** A refused call: the HTTP status and the message. */
    private static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().substring("/iphoneapi".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int status = 200;
            Object answer;
            try {
                Map<String, String> params = decode(ex.getRequestURI().getRawQuery());
                Multipart mp = null;
                if (Multipart.boundary(type) != null) {
                    mp = Multipart.parse(body, Multipart.boundary(type));
                    params.putAll(mp.fields);
                } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(decode(new String(body, StandardCharsets.UTF_8)));
                }
                synchronized (store) {
                    answer = route(method + " " + path, params, mp, ex.getRequestHeaders().getFirst("Authorization"));
                }
            } catch (Refused e) {
                status = e.status;
                answer = Map.of("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = Map.of("message", e.toString());
            }
            System.err.println("[stub-server] " + method + " /iphoneapi" + path + " -> " + status);
            byte[] data = json.writeValueAsBytes(answer);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(status, data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        } finally {
            ex.close();
        }
    }

    private Object route(String call, Map<String, String> p, Multipart mp, String auth) throws Refused {
        if (call.equals("POST /register")) {
            return register(p);
        }
        Store.User me = basic(auth);
        switch (call) {
            case "GET /user":
                return user(me, integer(p, "uid"), p.get("username"));
            case "GET /follows":
                return followedPhotos(me, integer(p, "page"));
            case "GET /activities":
                return activities(integer(p, "type"), integer(p, "page"));
            case "GET /notifications":
                return notifications(me, integer(p, "page"));
            case "GET /selection":
                return selection(me);
            case "GET /comments":
                return comments(me, integer(p, "id"), integer(p, "page"));
            case "POST /comments":
                return postComment(me, p);
            case "GET /simple":
                return simple();
            case "POST /upload":
                return upload(me, p, mp);
            case "GET /search":
                return search(me, p.get("keywords"), integer(p, "page"));
            case "GET /thumbs":
                return thumbs(me, integer(p, "id"), integer(p, "page"));
            case "POST /deletepic":
                return deletePic(me, integer(p, "picid"));
            case "POST /follow":
                return follow(me, integer(p, "uid"));
            case "POST /thumb":
                return thumb(me, integer(p, "picid"));
            default:
                throw new Refused(404, "no such call: " + call);
        }
    }

    /** The user whose account and password the Basic credentials give. */
    private Store.User basic(String auth) throws Refused {
        if (auth != null && auth.startsWith("Basic ")) {
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new Refused(401, "bad credentials");
            }
            int colon = pair.indexOf(':');
            Store.User u = colon < 0 ? null : store.login(pair.substring(0, colon), pair.substring(colon + 1));
            if (u != null) {
                return u;
            }
        }
        throw new Refused(401, "用户名或密码错误");
    }

    // ---- users

    private Map<String, Object> register(Map<String, String> p) {
        String username = trim(p.get("username"));
        String password = p.get("password");
        String mobile = trim(p.get("mobile"));
        String email = trim(p.get("email"));
        String refusal = null;
        if (username.isEmpty() || password == null || password.isEmpty()) {
            refusal = "用户名和密码不能为空";
        } else if (store.userByAccount(username) != null || store.userByNickname(username) != null) {
            refusal = "用户名已被使用";
        } else if (!mobile.isEmpty() && store.userByAccount(mobile) != null) {
            refusal = "手机号已被使用";
        } else if (!email.isEmpty() && store.userByAccount(email) != null) {
            refusal = "邮箱已被使用";
        }
        Map<String, Object> result = new LinkedHashMap<>();
        if (refusal != null) {
            result.put("result", "failure");
            result.put("message", refusal);
            return result;
        }
        Store.User u = store.register(username, password, username, null);
        if (!mobile.isEmpty()) {
            u.mobile = mobile;
        }
        if (!email.isEmpty()) {
            u.email = email;
        }
        result.put("result", "success");
        result.put("data", Map.of("uid", String.valueOf(u.id)));
        return result;
    }

    /** The user by uid, else by username; uid 0 and no username: the caller, with notenum. */
    private Map<String, Object> user(Store.User me, int uid, String username) throws Refused {
        Store.User u = uid > 0 ? store.user(uid) : username != null ? store.userByNickname(username) : me;
        if (u == null) {
            throw new Refused(404, "用户不存在");
        }
        Map<String, Object> data = userItem(me, u);
        data.put("avatar", u.avatar == null ? "" : u.avatar);
        if (u == me) {
            data.put("notenum", String.valueOf(notes(me, notesReadAt.getOrDefault(me.id, 0L)).size()));
        }
        return Map.of("data", data);
    }

    private Map<String, Object> follow(Store.User me, int uid) throws Refused {
        Store.User target = store.user(uid);
        if (target == null) {
            throw new Refused(404, "用户不存在");
        }
        if (target == me) {
            throw new Refused(403, "不能关注自己");
        }
        if (!store.unfollow(me.id, uid)) {
            store.follow(me.id, uid);
        }
        return Map.of("data", Map.of("isfollow", flag(store.follows(me.id, uid))));
    }

    /** {uid, username, isfollow} (isfollow: the caller follows the user). */
    private Map<String, Object> userItem(Store.User me, Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(u.id));
        m.put("username", u.nickname);
        m.put("isfollow", flag(store.follows(me.id, u.id)));
        return m;
    }

    // ---- photos

    private Map<String, Object> followedPhotos(Store.User me, int page) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : store.photos()) {
            if (store.follows(me.id, p.userId)) {
                list.add(p);
            }
        }
        return photoPage(me, list, page);
    }

    private Map<String, Object> selection(Store.User me) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : store.photos()) {
            if (p.choice) {
                list.add(p);
            }
        }
        return photoPage(me, list, 1);
    }

    /** Photos with the keywords in their text or among their tags. */
    private Map<String, Object> search(Store.User me, String keywords, int page) throws Refused {
        String k = trim(keywords);
        if (k.isEmpty()) {
            throw new Refused(400, "关键字不能为空");
        }
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : store.photos()) {
            if (p.tags.contains(k) || p.intro != null && p.intro.contains(k)) {
                list.add(p);
            }
        }
        return photoPage(me, list, page);
    }

    private Map<String, Object> upload(Store.User me, Map<String, String> p, Multipart mp) throws Refused {
        if (mp == null || mp.fileData == null) {
            throw new Refused(400, "没有照片");
        }
        String name;
        try {
            name = server.saveFile(mp.fileData);
        } catch (IOException e) {
            throw new Refused(500, e.toString());
        }
        Store.Photo photo = store.addPhoto(me.id, store.fileUrl(name), p.get("content"));
        photo.effect = p.get("filter");
        int activityId = integer(p, "activityid");
        if (store.activity(activityId) != null) {
            photo.activityId = activityId;
        }
        return Map.of("data", Map.of("picid", String.valueOf(photo.id)));
    }

    private Map<String, Object> deletePic(Store.User me, int picid) throws Refused {
        Store.Photo p = photo(picid);
        if (p.userId != me.id) {
            throw new Refused(403, "只能删除自己的照片");
        }
        store.deletePhoto(picid);
        return Map.of("data", "success");
    }

    /** Likes the photo or takes the like back; one's own photo: msg click_no_self. */
    private Map<String, Object> thumb(Store.User me, int picid) throws Refused {
        Store.Photo p = photo(picid);
        Map<String, Object> result = new LinkedHashMap<>();
        if (p.userId == me.id) {
            result.put("msg", "click_no_self");
            return result;
        }
        if (!store.unpraise(picid, me.id)) {
            store.praise(picid, me.id);
        }
        result.put("msg", "ok");
        result.put("count", likers(picid).size());
        return result;
    }

    private Map<String, Object> thumbs(Store.User me, int picid, int page) throws Refused {
        photo(picid);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User u : Store.page(likers(picid), page, ROWS)) {
            rows.add(userItem(me, u));
        }
        return Map.of("data", rows);
    }

    private Store.Photo photo(int picid) throws Refused {
        Store.Photo p = store.photo(picid);
        if (p == null) {
            throw new Refused(404, "照片不存在");
        }
        return p;
    }

    /** The users who like the photo, latest first. */
    private List<Store.User> likers(int picid) {
        List<Store.User> list = new ArrayList<>();
        for (Store.Praise x : store.praises()) {
            if (x.photoId == picid) {
                list.add(store.user(x.userId));
            }
        }
        return list;
    }

    private Map<String, Object> photoPage(Store.User me, List<Store.Photo> all, int page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Photo p : Store.page(all, page, ROWS)) {
            rows.add(photoItem(me, p));
        }
        return Map.of("data", rows);
    }

    /** A photo as the older screens read it (PhotoAdapter, PicassoViewBinder, WorkActivity). */
    private Map<String, Object> photoItem(Store.User me, Store.Photo p) {
        Store.User author = store.user(p.userId);
        List<Map<String, Object>> likers = new ArrayList<>();
        for (Store.User u : likers(p.id)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", String.valueOf(u.id));
            m.put("username", u.nickname);
            m.put("avatar", u.avatar);
            likers.add(m);
        }
        Store.Activity activity = store.activity(p.activityId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(p.userId));
        m.put("username", author == null ? "" : author.nickname);
        m.put("filepath", p.img);
        m.put("dateline", String.valueOf(p.time / 1000));
        m.put("exellent", likers);
        m.put("exnum", String.valueOf(likers.size()));
        m.put("pictitle", p.intro == null ? "" : p.intro);
        m.put("hasclick", flag(store.praised(p.id, me.id)));
        m.put("pic_id", String.valueOf(p.id));
        m.put("picid", String.valueOf(p.id));
        m.put("activityid", String.valueOf(p.activityId));
        m.put("albumid", "0");
        m.put("title", activity == null ? null : activity.name);
        return m;
    }

    // ---- comments

    private Map<String, Object> comments(Store.User me, int picid, int page) throws Refused {
        photo(picid);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Store.Comment> all = new ArrayList<>();
        for (Store.Comment c : store.comments()) {
            if (c.photoId == picid) {
                all.add(c);
            }
        }
        for (Store.Comment c : Store.page(all, page, COMMENT_ROWS)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("authorid", String.valueOf(c.userId));
            m.put("author", store.user(c.userId).nickname);
            m.put("message", c.word);
            rows.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", rows);
        result.put("formhash", formhash(me));
        return result;
    }

    private Map<String, Object> postComment(Store.User me, Map<String, String> p) throws Refused {
        Store.Photo photo = photo(integer(p, "id"));
        String message = trim(p.get("message"));
        if (!formhash(me).equals(p.get("formhash")) || message.isEmpty()) {
            return Map.of("data", "failure");
        }
        store.addComment(photo.id, me.id, 0, message);
        return Map.of("data", "success");
    }

    /** The form key a comment must send back: worked out from the user's session token. */
    private static String formhash(Store.User me) {
        return Integer.toHexString((me.token + "/formhash").hashCode());
    }

    // ---- activities, tags, notifications

    /** Type 0 all tasks and stations, 3 the running ones with the tags to suggest. */
    private Map<String, Object> activities(int type, int page) {
        List<Store.Activity> all = new ArrayList<>();
        for (Store.Activity a : store.activities()) {
            if (type != 3 || Store.stateFlag(a) == 2) {
                all.add(a);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Activity a : Store.page(all, page, ROWS)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityid", String.valueOf(a.id));
            m.put("title", a.name);
            m.put("thumbpic", a.cover);
            rows.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", rows);
        if (type == 3) {
            result.put("tags", simple().get("tags"));
        }
        return result;
    }

    private Map<String, Object> simple() {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String t : store.recommendedTags()) {
            tags.add(Map.of("name", t));
        }
        return Map.of("tags", tags);
    }

    private Map<String, Object> notifications(Store.User me, int page) {
        List<Map<String, Object>> all = notes(me, 0);
        if (page <= 1) {
            notesReadAt.put(me.id, store.now());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : Store.page(all, page, ROWS)) {
            m.remove("time");
            rows.add(m);
        }
        return Map.of("data", rows);
    }

    /** The user's notifications later than since, newest first: {authorid, author, note, time}. */
    private List<Map<String, Object>> notes(Store.User me, long since) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Praise x : store.praises()) {
            Store.Photo p = store.photo(x.photoId);
            if (x.time > since && p != null && p.userId == me.id && x.userId != me.id) {
                list.add(note(x.userId, "赞了你的照片 <img src=\"" + p.img + "\"/>", x.time));
            }
        }
        for (Store.Comment c : store.comments()) {
            Store.Photo p = store.photo(c.photoId);
            if (c.time > since && p != null && p.userId == me.id && c.userId != me.id) {
                list.add(note(c.userId, "评论了你的照片：" + c.word + " <img src=\"" + p.img + "\"/>", c.time));
            }
        }
        for (Store.Follow f : store.follows()) {
            if (f.time > since && f.targetId == me.id) {
                list.add(note(f.userId, "关注了你", f.time));
            }
        }
        list.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        return list;
    }

    private Map<String, Object> note(int authorId, String note, long time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("authorid", String.valueOf(authorId));
        m.put("author", store.user(authorId).nickname);
        m.put("note", note);
        m.put("time", time);
        return m;
    }

    // ---- helpers

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** The parameter as an int; 0 when absent or not a number. */
    private static int integer(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(trim(p.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Decodes a query string or form body (UTF-8). */
    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
