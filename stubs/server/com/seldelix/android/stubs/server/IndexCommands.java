// Part of the stand-in for the app's server (the real one cannot be had): home feed, photo actions, comments, likes, follows, upload.
package com.seldelix.android.stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 3032 home feed (photos of the users I follow and my own, newest first), 3096 the actions allowed
 * on a photo, 3090/3091 choice, 3092/3093 selection (the photo id comes as "useFlag"), 3089/3088
 * daily star, 3094 delete (own photos only), 3095 report, 3051/3052 like/unlike, 3042 who liked,
 * 3050 follow/unfollow (one call toggles), 3040/3041 comments, 3033 my subscribed tags, 3034 tags
 * recommended for subscription, 8021 photo upload (multipart, part "file").
 * Every photo list ("flow") answers AttentionResult: curPage, totalRows and photos (AttentionPhotos);
 * a flow's photoId (when set and in the list) is where it starts: the photos before it are left out.
 * The helpers here (photoItem, flow, userRow, thumb) are shared by the other areas.
 */
public final class IndexCommands {
    static final int ROWS = 10;

    private IndexCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(3032, req -> {
            Store.User me = req.needUser();
            List<Store.Photo> feed = new ArrayList<>();
            for (Store.Photo p : store.photos()) {
                if (p.userId == me.id || store.follows(me.id, p.userId)) {
                    feed.add(p);
                }
            }
            Map<String, Object> result = flow(store, feed, req, me);
            result.put("push", push(store, me));
            return result;
        });

        commands.register(3096, req -> {
            Store.User me = req.user();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            List<Map<String, Object>> purviews = new ArrayList<>();
            if (me != null) {
                purviews.add(action(p.choice ? "7" : "1", p.choice ? "取消精选" : "设为精选"));
                purviews.add(action(p.selection ? "8" : "2", p.selection ? "取消评选" : "设为评选"));
                purviews.add(action(p.star ? "9" : "3", p.star ? "取消每日之星" : "设为每日之星"));
            }
            purviews.add(action("4", "分享"));
            if (me != null && p.userId != me.id) {
                purviews.add(action("5", "举报"));
            }
            if (me != null && p.userId == me.id) {
                purviews.add(action("6", "删除"));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("purviews", purviews);
            return result;
        });

        commands.register(3090, req -> {
            req.needUser();
            needPhoto(store, req.integer("photoId", 0)).choice = true;
            return null;
        });
        commands.register(3091, req -> {
            req.needUser();
            needPhoto(store, req.integer("photoId", 0)).choice = false;
            return null;
        });
        commands.register(3092, req -> {
            req.needUser();
            needPhoto(store, req.integer("useFlag", 0)).selection = true;
            return null;
        });
        commands.register(3093, req -> {
            req.needUser();
            needPhoto(store, req.integer("useFlag", 0)).selection = false;
            return null;
        });
        commands.register(3089, req -> {
            req.needUser();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            p.star = true;
            p.starTime = store.now();
            p.starIntro = p.intro == null || p.intro.isEmpty() ? "每日之星" : p.intro;
            return null;
        });
        commands.register(3088, req -> {
            req.needUser();
            needPhoto(store, req.integer("photoId", 0)).star = false;
            return null;
        });

        commands.register(3094, req -> {
            Store.User me = req.needUser();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            if (p.userId != me.id) {
                throw new CommandException(102, "只能删除自己的照片");
            }
            store.deletePhoto(p.id);
            return null;
        });

        commands.register(3095, req -> {
            Store.User me = req.needUser();
            int photoId = req.integer("photoId", 0);
            int toUserId = req.integer("toUserId", 0);
            if (store.photo(photoId) == null && store.user(toUserId) == null) {
                throw new CommandException(103, "举报的照片或用户不存在");
            }
            store.addReport(me.id, req.integer("type", 0), photoId, toUserId, req.str("reason"));
            return null;
        });

        commands.register(3051, req -> {
            Store.User me = req.needUser();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            store.praise(p.id, me.id);
            return null;
        });
        commands.register(3052, req -> {
            Store.User me = req.needUser();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            store.unpraise(p.id, me.id);
            return null;
        });

        commands.register(3042, req -> {
            Store.User me = req.user();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Praise x : store.praises()) {
                if (x.photoId == p.id) {
                    rows.add(userRow(store, store.user(x.userId), x.time, me));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", curPage(req));
            result.put("praises", Store.page(rows, curPage(req), rows(req)));
            return result;
        });

        commands.register(3050, req -> {
            Store.User me = req.needUser();
            Store.User shooter = store.user(req.integer("shooterId", 0));
            if (shooter == null) {
                throw new CommandException(103, "用户不存在");
            }
            if (shooter.id == me.id) {
                throw new CommandException(102, "不能关注自己");
            }
            if (!store.unfollow(me.id, shooter.id)) {
                store.follow(me.id, shooter.id);
            }
            return null;
        });

        commands.register(3040, req -> {
            Store.User me = req.user();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Comment c : store.comments()) {
                if (c.photoId == p.id) {
                    rows.add(commentRow(store, c));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", curPage(req));
            result.put("comments", Store.page(rows, curPage(req), rows(req)));
            return result;
        });

        commands.register(3041, req -> {
            Store.User me = req.needUser();
            Store.Photo p = needPhoto(store, req.integer("photoId", 0));
            String word = req.need("word", "评论内容不能为空");
            int replyId = req.integer("replyId", 0);
            Store.Comment replied = store.comment(replyId);
            if (replyId != 0 && (replied == null || replied.photoId != p.id)) {
                throw new CommandException(103, "回复的评论不存在");
            }
            store.addComment(p.id, me.id, replyId, word);
            return new LinkedHashMap<String, Object>();
        });

        commands.register(3033, req -> {
            Store.User me = req.needUser();
            return tagsResult(store, new ArrayList<>(me.tags), req, me);
        });

        commands.register(3034, req -> {
            Store.User me = req.user();
            List<String> tags = new ArrayList<>();
            for (String tag : store.recommendedTags()) {
                if (me == null || !me.tags.contains(tag)) {
                    tags.add(tag);
                }
            }
            return tagsResult(store, tags, req, me);
        });

        commands.register(8021, req -> {
            Store.User me = req.needUser();
            if (req.fileUrl() == null) {
                throw new CommandException(102, "请选择照片");
            }
            Store.Photo p = store.addPhoto(me.id, req.fileUrl(), req.str("intro"));
            p.effect = req.str("effect");
            p.city = req.str("city");
            p.location = req.str("location");
            p.latitude = req.dbl("latitude", 0);
            p.longitude = req.dbl("longitude", 0);
            Store.Activity task = store.activity(req.integer("activityId", 0));
            Store.Activity station = store.activity(req.integer("stationId", 0));
            p.activityId = task != null && task.bizFlag == 1 ? task.id : 0;
            p.stationId = station != null && station.bizFlag == 2 ? station.id : 0;
            if (req.has("tag")) {
                for (String tag : req.str("tag").replaceAll("[\\[\\]#]", " ").split("[,\\s]+")) {
                    if (!tag.isEmpty() && !p.tags.contains(tag)) {
                        p.tags.add(tag);
                    }
                }
            }
            return CameraCommands.blocks(store, p);
        });
    }

    // ---- shared by the areas

    /** The photo, or code 103. */
    static Store.Photo needPhoto(Store store, int id) throws CommandException {
        Store.Photo p = store.photo(id);
        if (p == null) {
            throw new CommandException(103, "照片不存在");
        }
        return p;
    }

    static int curPage(Req req) {
        return Math.max(req.integer("curPage", 1), 1);
    }

    /** pageRows when sent (and positive), else 10. */
    static int rows(Req req) {
        int rows = req.integer("pageRows", ROWS);
        return rows > 0 ? rows : ROWS;
    }

    /**
     * A flow's page as AttentionResult: curPage, totalRows (after the start photo), photos. The
     * request's photoId, when it is in the list, is where the flow starts.
     */
    static Map<String, Object> flow(Store store, List<Store.Photo> all, Req req, Store.User viewer) {
        int start = req.integer("photoId", 0);
        List<Store.Photo> list = all;
        for (int i = 0; start > 0 && i < all.size(); i++) {
            if (all.get(i).id == start) {
                list = all.subList(i, all.size());
                break;
            }
        }
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Store.Photo p : Store.page(list, curPage(req), rows(req))) {
            photos.add(photoItem(store, p, viewer));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("curPage", curPage(req));
        result.put("totalRows", list.size());
        result.put("photos", photos);
        return result;
    }

    /** A photo as AttentionPhotos, seen by viewer (null when not logged in). */
    static Map<String, Object> photoItem(Store store, Store.Photo p, Store.User viewer) {
        Store.User owner = store.user(p.userId);
        int praises = 0;
        for (Store.Praise x : store.praises()) {
            if (x.photoId == p.id) {
                praises++;
            }
        }
        List<Map<String, Object>> commentList = new ArrayList<>();
        int comments = 0;
        for (Store.Comment c : store.comments()) {
            if (c.photoId == p.id) {
                comments++;
                if (commentList.size() < 3) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("nickname", store.user(c.userId).nickname);
                    m.put("content", c.word);
                    commentList.add(m);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("photoId", p.id);
        m.put("userId", p.userId);
        m.put("topicId", p.id);
        m.put("nickname", owner.nickname);
        m.put("avatar", owner.avatar);
        m.put("img2", p.img);
        m.put("intro", p.intro);
        m.put("effect", p.effect);
        m.put("addTimeDes", store.timeDes(p.time));
        m.put("shareUrl", store.baseUrl() + "/share/photo/" + p.id);
        m.put("praises", praises);
        m.put("praiseFlag", viewer != null && store.praised(p.id, viewer.id) ? 1 : 0);
        m.put("focusFlag", viewer != null && store.follows(viewer.id, p.userId) ? 1 : 0);
        m.put("comments", comments);
        m.put("commentList", commentList);
        m.put("choiceFlag", p.choice ? 1 : 0);
        m.put("starFlag", p.star ? 1 : 0);
        m.put("awardFlag", p.award ? 1 : 0);
        if (p.star) {
            m.put("starDateDes", new SimpleDateFormat("M月d日").format(new Date(p.starTime)) + "每日之星");
            m.put("starIntro", p.starIntro);
        }
        if (p.award) {
            m.put("awardPrize", p.awardPrize);
        }
        Store.Activity task = store.activity(p.activityId);
        Store.Activity station = store.activity(p.stationId);
        m.put("activityId", task == null ? 0 : task.id);
        m.put("activityName", task == null ? null : "参与" + task.name);
        m.put("stationId", station == null ? 0 : station.id);
        m.put("stationName", station == null ? null : "加入" + station.name);
        return m;
    }

    /** {img4, photoId}: the thumbnail item every grid reads. */
    static Map<String, Object> thumb(Store.Photo p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("img4", p.img);
        m.put("photoId", p.id);
        return m;
    }

    /** A page of thumbnails of the photos, as {curPage, photos}. */
    static Map<String, Object> grid(List<Store.Photo> all, Req req) {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Store.Photo p : Store.page(all, curPage(req), rows(req))) {
            photos.add(thumb(p));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("curPage", curPage(req));
        result.put("photos", photos);
        return result;
    }

    /** A user row (FocuseInfo / ZanInfo): isAttention is whether the viewer follows that user. */
    static Map<String, Object> userRow(Store store, Store.User u, long time, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("addTimeDes", store.timeDes(time));
        m.put("isAttention", viewer != null && store.follows(viewer.id, u.id));
        return m;
    }

    private static Map<String, Object> action(String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("name", name);
        return m;
    }

    private static Map<String, Object> commentRow(Store store, Store.Comment c) {
        Store.User u = store.user(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userId", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("word", c.word);
        m.put("addTimeDes", store.timeDes(c.time));
        return m;
    }

    /** SubscribeTagResult: each tag with subFlag, subscribers, photo count and its 4 newest photos. */
    private static Map<String, Object> tagsResult(Store store, List<String> tags, Req req, Store.User me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String tag : Store.page(tags, curPage(req), rows(req))) {
            int subs = 0;
            for (Store.User u : store.users()) {
                if (u.tags.contains(tag)) {
                    subs++;
                }
            }
            List<Map<String, Object>> photoList = new ArrayList<>();
            int photos = 0;
            for (Store.Photo p : store.photos()) {
                if (p.tags.contains(tag)) {
                    photos++;
                    if (photoList.size() < 4) {
                        photoList.add(thumb(p));
                    }
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tag", tag);
            m.put("subFlag", me != null && me.tags.contains(tag) ? 1 : 0);
            m.put("subs", subs);
            m.put("photos", photos);
            m.put("photoList", photoList);
            rows.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("curPage", curPage(req));
        result.put("tags", rows);
        return result;
    }

    /**
     * The feed's header: a user to follow (bizFlag 1), else a tag to subscribe to (2), else a
     * running task (3); a push with an empty bizName when there is nothing to suggest.
     */
    private static Map<String, Object> push(Store store, Store.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.User best = null;
        int bestCount = 0;
        for (Store.User u : store.users()) {
            if (u.id == me.id || store.follows(me.id, u.id)) {
                continue;
            }
            int count = 0;
            for (Store.Photo p : store.photos()) {
                if (p.userId == u.id) {
                    count++;
                }
            }
            if (count > bestCount) {
                best = u;
                bestCount = count;
            }
        }
        if (best != null) {
            m.put("bizName", "推荐摄影师");
            m.put("title", best.nickname);
            m.put("intro", best.intro == null ? bestCount + "张照片" : best.intro);
            m.put("img", best.avatar);
            m.put("bizFlag", 1);
            m.put("bindId", best.id);
            return m;
        }
        for (String tag : store.recommendedTags()) {
            if (!me.tags.contains(tag)) {
                m.put("bizName", "推荐标签");
                m.put("title", tag);
                m.put("intro", "订阅标签，看更多照片");
                m.put("img", LoginCommands.tagCover(store, tag));
                m.put("bizFlag", 2);
                m.put("bindId", 0);
                return m;
            }
        }
        for (Store.Activity a : store.activities()) {
            if (a.bizFlag == 1 && Store.stateFlag(a) == 2) {
                m.put("bizName", "赏金任务");
                m.put("title", a.name);
                m.put("intro", a.intro);
                m.put("img", a.cover);
                m.put("bizFlag", 3);
                m.put("bindId", a.id);
                return m;
            }
        }
        m.put("bizName", "");
        return m;
    }
}
