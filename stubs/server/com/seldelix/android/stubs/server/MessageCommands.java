// Part of the stand-in for the app's server (the real one cannot be had): messages, chats and unread counts.
package com.seldelix.android.stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unread counts, worked out from the store for the logged-in user: notices (公告 newer than the
 * last 7220), events (tasks and stations published since the last 7230), newses (推荐 since the
 * last 7240), groups (the group sessions' unreads, 7250 clears), informs (likes, comments and
 * follows others made on me since the last 7330, as the notification switches allow) and privates
 * (the private sessions' unreads). 7001 {count: the total of those that came after the last 7002},
 * 7002 clears that total (the badge) and nothing else, 7210 the counts.
 * Group chats: 7010 my sessions, 7020 send (members only), 7030 join, 7040 quit, 7050 clear a
 * session's unreads, 7060 a group's messages (joinFlag: am I a member). Private: 7110 my sessions,
 * 7120 the messages with a friend (page 1 clears my unreads there), 7130 delete a session, 7140
 * clear its unreads, 7150 send. 7310 the informs list, 7410 public notices, 7510 recommendations.
 * Chat pages are newest first by page, each page in time order (oldest at the top).
 */
public final class MessageCommands {
    private MessageCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(7001, req -> {
            Store.User me = req.needUser();
            Map<String, Integer> counts = counts(store, me, me.badgeReadAt);
            int total = 0;
            for (int v : counts.values()) {
                total += v;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", total);
            return result;
        });

        commands.register(7002, req -> {
            req.needUser().badgeReadAt = store.now();
            return null;
        });

        commands.register(7210, req -> {
            Map<String, Integer> counts = counts(store, req.needUser(), 0);
            counts.remove("informs");
            counts.remove("privates");
            return counts;
        });

        commands.register(7220, req -> {
            req.needUser().noticesReadAt = store.now();
            return null;
        });
        commands.register(7230, req -> {
            req.needUser().eventsReadAt = store.now();
            return null;
        });
        commands.register(7240, req -> {
            req.needUser().newsReadAt = store.now();
            return null;
        });
        commands.register(7250, req -> {
            for (Store.GroupSession s : store.groupSessions(req.needUser().id)) {
                s.unreads = 0;
            }
            return null;
        });
        commands.register(7330, req -> {
            req.needUser().informsReadAt = store.now();
            return null;
        });

        commands.register(7010, req -> {
            Store.User me = req.needUser();
            List<Store.GroupSession> sessions = store.groupSessions(me.id);
            // The group with the latest message first.
            sessions.sort((a, b) -> Long.compare(lastTime(store, b.groupId), lastTime(store, a.groupId)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.GroupSession s : Store.page(sessions, IndexCommands.curPage(req), IndexCommands.rows(req))) {
                Store.Group g = store.group(s.groupId);
                List<Store.GroupMessage> messages = store.groupMessages(g.id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sessId", s.id);
                m.put("groupId", g.id);
                m.put("groupName", g.name);
                m.put("groupUsers", g.members.size());
                m.put("unreads", s.unreads);
                if (!messages.isEmpty()) {
                    m.put("lastMsg", messages.get(0).content);
                    m.put("lastSenderAvatar", store.user(messages.get(0).senderId).avatar);
                }
                rows.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", IndexCommands.curPage(req));
            result.put("sessions", rows);
            return result;
        });

        commands.register(7020, req -> {
            Store.User me = req.needUser();
            Store.Group g = needGroup(store, req);
            String content = req.need("content", "消息不能为空");
            if (!g.members.contains(me.id)) {
                throw new CommandException(105, "请先加入群聊");
            }
            store.addGroupMessage(g.id, me.id, content);
            return null;
        });

        commands.register(7030, req -> {
            Store.User me = req.needUser();
            Store.Group g = needGroup(store, req);
            store.joinGroup(g.id, me.id);
            return null;
        });

        commands.register(7040, req -> {
            Store.User me = req.needUser();
            Store.GroupSession s = store.groupSession(req.integer("sessId", 0));
            if (s == null || s.userId != me.id) {
                throw new CommandException(103, "会话不存在");
            }
            store.quitGroup(s.groupId, me.id);
            return null;
        });

        commands.register(7050, req -> {
            Store.User me = req.needUser();
            Store.GroupSession s = store.groupSession(req.integer("sessId", 0));
            if (s == null || s.userId != me.id) {
                throw new CommandException(103, "会话不存在");
            }
            s.unreads = 0;
            return null;
        });

        commands.register(7060, req -> {
            Store.User me = req.user();
            Store.Group g = needGroup(store, req);
            List<Store.GroupMessage> page = Store.page(store.groupMessages(g.id), IndexCommands.curPage(req), IndexCommands.rows(req));
            Collections.reverse(page);
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Store.GroupMessage m : page) {
                messages.add(groupMessage(store, m));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", IndexCommands.curPage(req));
            result.put("groupId", g.id);
            result.put("groupName", g.name);
            result.put("groupUsers", g.members.size());
            result.put("joinFlag", me != null && g.members.contains(me.id) ? 1 : 0);
            result.put("messages", messages);
            return result;
        });

        commands.register(7110, req -> {
            Store.User me = req.needUser();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.PrivateSession s : Store.page(store.privateSessions(me.id), IndexCommands.curPage(req), IndexCommands.rows(req))) {
                Store.User friend = store.user(s.friendId);
                List<Store.PrivateMessage> messages = store.privateMessages(me.id, friend.id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sessId", s.id);
                m.put("friendId", friend.id);
                m.put("friendNickname", friend.nickname);
                m.put("friendAvatar", friend.avatar);
                m.put("unreads", s.unreads);
                if (!messages.isEmpty()) {
                    m.put("lastMsg", messages.get(0).content);
                    m.put("sendTimeDes", store.timeDes(messages.get(0).time));
                }
                rows.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", IndexCommands.curPage(req));
            result.put("sessions", rows);
            return result;
        });

        commands.register(7120, req -> {
            Store.User me = req.needUser();
            Store.User friend = needFriend(store, req, me);
            if (IndexCommands.curPage(req) == 1) {
                for (Store.PrivateSession s : store.privateSessions(me.id)) {
                    if (s.friendId == friend.id) {
                        s.unreads = 0;
                    }
                }
            }
            List<Store.PrivateMessage> page = Store.page(store.privateMessages(me.id, friend.id), IndexCommands.curPage(req), IndexCommands.rows(req));
            Collections.reverse(page);
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Store.PrivateMessage m : page) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("senderId", m.senderId);
                row.put("content", m.content);
                row.put("sendTimeDes", store.timeDes(m.time));
                messages.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", IndexCommands.curPage(req));
            result.put("friendAvatar", friend.avatar);
            result.put("userAvatar", me.avatar);
            result.put("friendNickname", friend.nickname);
            result.put("messages", messages);
            return result;
        });

        commands.register(7130, req -> {
            Store.PrivateSession s = mySession(store, req);
            store.deletePrivateSession(s.id);
            return null;
        });

        commands.register(7140, req -> {
            mySession(store, req).unreads = 0;
            return null;
        });

        commands.register(7150, req -> {
            Store.User me = req.needUser();
            Store.User friend = needFriend(store, req, me);
            String content = req.need("content", "消息不能为空");
            Store.PrivateMessage m = store.addPrivateMessage(me.id, friend.id, content);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("friendSessionId", store.privateSession(friend.id, me.id).id);
            result.put("msgId", m.id);
            result.put("userSessId", store.privateSession(me.id, friend.id).id);
            return result;
        });

        commands.register(7310, req -> {
            Store.User me = req.needUser();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Inform x : informs(store, me)) {
                Store.User u = store.user(x.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", x.type);
                m.put("userId", u.id);
                m.put("nickname", u.nickname);
                m.put("avatar", u.avatar);
                if (x.photo != null) {
                    m.put("photoId", x.photo.id);
                    m.put("img4", x.photo.img);
                }
                m.put("content", x.content);
                m.put("addTimeDes", store.timeDes(x.time));
                rows.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", IndexCommands.curPage(req));
            result.put("informs", Store.page(rows, IndexCommands.curPage(req), IndexCommands.rows(req)));
            return result;
        });

        commands.register(7410, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Notice n : Store.page(store.notices(), IndexCommands.curPage(req), IndexCommands.rows(req))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", n.content);
                m.put("pubTimeDes", store.timeDes(n.time));
                rows.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", IndexCommands.curPage(req));
            result.put("notices", rows);
            return result;
        });

        commands.register(7510, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.News n : Store.page(store.newses(), IndexCommands.curPage(req), IndexCommands.rows(req))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", n.title + "：" + n.intro);
                m.put("pubTimeDes", store.timeDes(n.time));
                m.put("title", n.title);
                m.put("url", n.url);
                rows.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("notices", rows);
            return result;
        });
    }

    /** One like (type 1), comment (2) or follow (3) someone made on the user. */
    private static final class Inform {
        int type;
        int userId;
        Store.Photo photo;
        String content;
        long time;
    }

    /** What others did to the user, newest first, as the user's switches allow. */
    private static List<Inform> informs(Store store, Store.User me) {
        List<Inform> list = new ArrayList<>();
        if (me.praiseFlag != 0) {
            for (Store.Praise x : store.praises()) {
                Store.Photo p = store.photo(x.photoId);
                if (p != null && p.userId == me.id && x.userId != me.id) {
                    list.add(inform(1, x.userId, p, "赞了你的照片", x.time));
                }
            }
        }
        if (me.commentFlag != 0) {
            for (Store.Comment c : store.comments()) {
                Store.Photo p = store.photo(c.photoId);
                if (p != null && p.userId == me.id && c.userId != me.id) {
                    list.add(inform(2, c.userId, p, c.word, c.time));
                }
            }
        }
        if (me.focusFlag != 0) {
            for (Store.Follow f : store.follows()) {
                if (f.targetId == me.id) {
                    list.add(inform(3, f.userId, null, "关注了你", f.time));
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static Inform inform(int type, int userId, Store.Photo photo, String content, long time) {
        Inform x = new Inform();
        x.type = type;
        x.userId = userId;
        x.photo = photo;
        x.content = content;
        x.time = time;
        return x;
    }

    /**
     * The unread counts: Cmd7210Result's four, then informs and privates; of each only what came
     * after since (a session's unreads are its newest messages from others).
     */
    private static Map<String, Integer> counts(Store store, Store.User me, long since) {
        int events = 0;
        for (Store.Activity a : store.activities()) {
            if (a.time > Math.max(me.eventsReadAt, since)) {
                events++;
            }
        }
        int groups = 0;
        for (Store.GroupSession s : store.groupSessions(me.id)) {
            int after = 0;
            for (Store.GroupMessage m : store.groupMessages(s.groupId)) {
                if (m.senderId != me.id && m.time > since) {
                    after++;
                }
            }
            groups += Math.min(s.unreads, after);
        }
        int newses = 0;
        for (Store.News n : store.newses()) {
            if (n.time > Math.max(me.newsReadAt, since)) {
                newses++;
            }
        }
        int notices = 0;
        for (Store.Notice n : store.notices()) {
            if (n.time > Math.max(me.noticesReadAt, since)) {
                notices++;
            }
        }
        int informs = 0;
        for (Inform x : informs(store, me)) {
            if (x.time > Math.max(me.informsReadAt, since)) {
                informs++;
            }
        }
        int privates = 0;
        for (Store.PrivateSession s : store.privateSessions(me.id)) {
            int after = 0;
            for (Store.PrivateMessage m : store.privateMessages(me.id, s.friendId)) {
                if (m.senderId == s.friendId && m.time > since) {
                    after++;
                }
            }
            privates += Math.min(s.unreads, after);
        }
        Map<String, Integer> result = new LinkedHashMap<>();
        result.put("events", events);
        result.put("groups", groups);
        result.put("newses", newses);
        result.put("notices", notices);
        result.put("informs", informs);
        result.put("privates", privates);
        return result;
    }

    private static long lastTime(Store store, int groupId) {
        List<Store.GroupMessage> messages = store.groupMessages(groupId);
        return messages.isEmpty() ? 0 : messages.get(0).time;
    }

    private static Map<String, Object> groupMessage(Store store, Store.GroupMessage m) {
        Store.User u = store.user(m.senderId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("senderId", u.id);
        row.put("senderNickname", u.nickname);
        row.put("senderAvatar", u.avatar);
        row.put("content", m.content);
        row.put("sendTimeDes", store.timeDes(m.time));
        return row;
    }

    private static Store.Group needGroup(Store store, Req req) throws CommandException {
        Store.Group g = store.group(req.integer("groupId", 0));
        if (g == null) {
            throw new CommandException(103, "群聊不存在");
        }
        return g;
    }

    private static Store.User needFriend(Store store, Req req, Store.User me) throws CommandException {
        Store.User friend = store.user(req.integer("friendId", 0));
        if (friend == null) {
            throw new CommandException(103, "用户不存在");
        }
        if (friend.id == me.id) {
            throw new CommandException(102, "不能给自己发私信");
        }
        return friend;
    }

    private static Store.PrivateSession mySession(Store store, Req req) throws CommandException {
        Store.User me = req.needUser();
        Store.PrivateSession s = store.privateSession(req.integer("sessId", 0));
        if (s == null || s.userId != me.id) {
            throw new CommandException(103, "会话不存在");
        }
        return s;
    }
}
