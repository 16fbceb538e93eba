// Part of the stand-in for the app's server (the real one cannot be had): its in-memory data.
package com.seldelix.android.stubs.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server knows, in memory, seeded at start (see seed()) and changed by the
 * commands. All methods lock the store; the server runs each command holding the same lock. The
 * records handed out (User, Photo, Activity, sessions, ...) are the live ones: change them only
 * inside synchronized (store). Lists come back as copies, newest first where they are dated.
 */
public final class Store {

    /** The newest app release, as the update check reports it. */
    public static final class AppVersion {
        public int versionCode;
        public String versionName;
        public String url;
        public String description;
    }

    /** A user account. account is what the user logs in with (phone, e-mail or legacy name). */
    public static final class User {
        public final int id;
        public String account;
        public String mobile;
        public String email;
        public String password;
        public String nickname;
        public String avatar;
        public String intro;
        public String token;
        /** Profile background image URL (6050). */
        public String bgImg;
        /** Notification switches (1 on, 0 off), the Wi-Fi-only switch and the shake switch. */
        public int praiseFlag = 1;
        public int commentFlag = 1;
        public int focusFlag = 1;
        public int awardFlag = 1;
        public int callFlag = 1;
        public int choiceFlag = 1;
        public int starFlag = 1;
        public int shakeFlag = 1;
        public int wifiFlag;
        /** The tags the user subscribes to, in the order subscribed. */
        public final Set<String> tags = new LinkedHashSet<>();
        /** When the user registered, and when each unread count and the badge (7002) were last cleared (millis). */
        public long time;
        public long noticesReadAt;
        public long eventsReadAt;
        public long newsReadAt;
        public long informsReadAt;
        public long badgeReadAt;

        User(int id) {
            this.id = id;
        }
    }

    /** A published photo. img is its URL; tags are the "#tag " marks of the intro (and any sent). */
    public static final class Photo {
        public final int id;
        public int userId;
        public String img;
        public String intro;
        public String effect;
        public String city;
        public String location;
        public double latitude;
        public double longitude;
        /** The task (activityId) and the station (stationId) it takes part in, 0 for none. */
        public int activityId;
        public int stationId;
        public final List<String> tags = new ArrayList<>();
        public long time;
        /** 精选 (choice), 评选 (selection), 每日之星 (star) and 获奖 (award) marks. */
        public boolean choice;
        public boolean selection;
        public boolean star;
        public long starTime;
        public String starIntro;
        public boolean award;
        public String awardPrize;

        Photo(int id) {
            this.id = id;
        }
    }

    /** A like: userId likes photoId. */
    public static final class Praise {
        public int photoId;
        public int userId;
        public long time;
    }

    /** A comment on a photo; replyId is the comment it answers, 0 for none. */
    public static final class Comment {
        public final int id;
        public int photoId;
        public int userId;
        public int replyId;
        public String word;
        public long time;

        Comment(int id) {
            this.id = id;
        }
    }

    /** userId follows targetId. */
    public static final class Follow {
        public int userId;
        public int targetId;
        public long time;
    }

    /** A report on a photo or a user, kept for the record. */
    public static final class Report {
        public int userId;
        public int type;
        public int photoId;
        public int toUserId;
        public String reason;
        public long time;
    }

    /** A reward task (bizFlag 1) or station (bizFlag 2), with its group chat. */
    public static final class Activity {
        public final int id;
        public int bizFlag;
        public String name;
        public String cover;
        public String intro;
        public String source;
        public String prize;
        /** The station's city; "" for a task open everywhere. */
        public String city;
        public LocalDate start;
        public LocalDate end;
        public int groupId;
        /** When it was published (millis), for the "events" unread count. */
        public long time;

        Activity(int id) {
            this.id = id;
        }
    }

    /** A group chat and its members; each task or station has one, with the same id. */
    public static final class Group {
        public final int id;
        public String name;
        public int activityId;
        public final Set<Integer> members = new LinkedHashSet<>();

        Group(int id) {
            this.id = id;
        }
    }

    /** A message in a group chat. */
    public static final class GroupMessage {
        public final int id;
        public int groupId;
        public int senderId;
        public String content;
        public long time;

        GroupMessage(int id) {
            this.id = id;
        }
    }

    /** A member's session in a group chat, with the member's unread count. */
    public static final class GroupSession {
        public final int id;
        public int userId;
        public int groupId;
        public int unreads;

        GroupSession(int id) {
            this.id = id;
        }
    }

    /** A private message. */
    public static final class PrivateMessage {
        public final int id;
        public int senderId;
        public int receiverId;
        public String content;
        public long time;

        PrivateMessage(int id) {
            this.id = id;
        }
    }

    /** A user's private session with a friend, with the user's unread count. */
    public static final class PrivateSession {
        public final int id;
        public int userId;
        public int friendId;
        public int unreads;
        /** Time of the last message in it. */
        public long time;

        PrivateSession(int id) {
            this.id = id;
        }
    }

    /** A public notice (公告, 7410). */
    public static final class Notice {
        public final int id;
        public String content;
        public long time;

        Notice(int id) {
            this.id = id;
        }
    }

    /** A recommendation (推荐, 7510): an article the server pushes. */
    public static final class News {
        public final int id;
        public String title;
        public String intro;
        public String img;
        public String url;
        public long time;

        News(int id) {
            this.id = id;
        }
    }

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final AppVersion version = new AppVersion();
    private final List<String> coverSlides = new ArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private int nextUserId = 1;
    private final Map<Integer, Photo> photos = new LinkedHashMap<>();
    private final List<Praise> praises = new ArrayList<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<String> recommendedTags = new ArrayList<>();
    private final Map<Integer, Activity> activities = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final List<GroupMessage> groupMessages = new ArrayList<>();
    private final List<GroupSession> groupSessions = new ArrayList<>();
    private final List<PrivateMessage> privateMessages = new ArrayList<>();
    private final List<PrivateSession> privateSessions = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<News> newses = new ArrayList<>();
    /** Auth codes by accept + "/" + useFlag; the last code sent to each accept. */
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, String> lastAuthCodes = new HashMap<>();
    /** Checks passed with 2031, by accept + "/" + useFlag, waiting for the step they allow. */
    private final Set<String> verified = new HashSet<>();
    private final Map<String, Integer> nextIds = new HashMap<>();

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        version.versionCode = 1;
        version.versionName = "1.0";
        version.url = fileUrl("app-release.apk");
        version.description = "First release.";
        for (int i = 1; i <= 3; i++) {
            coverSlides.add(fileUrl("cover" + i + ".png"));
        }
        seed();
    }

    /** "https://dev.example" (with ":port" when not 443). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The URL the server serves a file under /files/ at. */
    public String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    // ---- app version and welcome covers

    public synchronized AppVersion version() {
        return version;
    }

    public synchronized void setVersion(int versionCode, String versionName, String url, String description) {
        version.versionCode = versionCode;
        version.versionName = versionName;
        version.url = url;
        version.description = description;
    }

    /** A copy of the welcome slide image URLs, in order. */
    public synchronized List<String> coverSlides() {
        return new ArrayList<>(coverSlides);
    }

    public synchronized void setCoverSlides(List<String> urls) {
        coverSlides.clear();
        coverSlides.addAll(urls);
    }

    // ---- users

    /**
     * Creates a user with a fresh token, or returns null when the account is taken. An account
     * with '@' is also the e-mail; one of digits (and '+') is also the mobile number.
     */
    public synchronized User register(String account, String password, String nickname, String avatar) {
        if (account == null || account.isEmpty() || userByAccount(account) != null) {
            return null;
        }
        User u = new User(nextUserId++);
        u.account = account;
        if (account.contains("@")) {
            u.email = account;
        } else if (account.matches("\\+?[0-9]+")) {
            u.mobile = account;
        }
        u.password = password;
        u.nickname = nickname;
        u.avatar = avatar;
        u.token = newToken();
        u.time = now();
        u.noticesReadAt = u.time;
        u.eventsReadAt = u.time;
        u.newsReadAt = u.time;
        u.informsReadAt = u.time;
        users.put(u.id, u);
        return u;
    }

    /** The user when account and password match (giving them a token if they have none), else null. */
    public synchronized User login(String account, String password) {
        User u = userByAccount(account);
        if (u == null || u.password == null || !u.password.equals(password)) {
            return null;
        }
        if (u.token == null) {
            u.token = newToken();
        }
        return u;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The user whose account, mobile or e-mail is the given one, or null. */
    public synchronized User userByAccount(String account) {
        if (account == null) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equals(u.account) || account.equals(u.mobile) || account.equalsIgnoreCase(String.valueOf(u.email))) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A new random token (32 hex digits, safe to put raw in a URL). */
    public synchronized String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** The user whose nickname is the given one (case-insensitive), or null. */
    public synchronized User userByNickname(String nickname) {
        if (nickname == null) {
            return null;
        }
        for (User u : users.values()) {
            if (nickname.equalsIgnoreCase(u.nickname)) {
                return u;
            }
        }
        return null;
    }

    // ---- auth codes

    /**
     * Makes and keeps the code for accept and useFlag: six digits worked out from the two, so the
     * same request always gets the same code. Tests read it with lastAuthCode(accept).
     */
    public synchronized String issueAuthCode(String accept, int useFlag) {
        String code = String.format("%06d", Math.floorMod((accept + "/" + useFlag).hashCode(), 1000000));
        authCodes.put(accept + "/" + useFlag, code);
        lastAuthCodes.put(accept, code);
        return code;
    }

    /** The last code sent to accept (any useFlag), or null when none was. */
    public synchronized String lastAuthCode(String accept) {
        return lastAuthCodes.get(accept);
    }

    /** True when code is the one sent to accept for useFlag (the code stays valid). */
    public synchronized boolean checkAuthCode(String accept, int useFlag, String code) {
        return code != null && accept != null && code.trim().equals(authCodes.get(accept + "/" + useFlag));
    }

    /** Uses up the code sent to accept for useFlag. */
    public synchronized void dropAuthCode(String accept, int useFlag) {
        authCodes.remove(accept + "/" + useFlag);
    }

    /** Notes that a check (a key such as "register/13800000009") passed. */
    public synchronized void setVerified(String key) {
        verified.add(key);
    }

    /** True (once) when the check was noted: the note is used up. */
    public synchronized boolean takeVerified(String key) {
        return verified.remove(key);
    }

    // ---- photos

    /** Adds a photo by the user, dated now; its tags are taken from the intro's "#tag " marks. */
    public synchronized Photo addPhoto(int userId, String img, String intro) {
        Photo p = new Photo(nextId("photo"));
        p.userId = userId;
        p.img = img;
        p.intro = intro;
        p.time = now();
        p.tags.addAll(tagsIn(intro));
        photos.put(p.id, p);
        return p;
    }

    public synchronized Photo photo(int id) {
        return photos.get(id);
    }

    /** All photos, newest first. */
    public synchronized List<Photo> photos() {
        List<Photo> list = new ArrayList<>(photos.values());
        list.sort(Comparator.comparingLong((Photo p) -> p.time).thenComparingInt(p -> p.id).reversed());
        return list;
    }

    /** Removes a photo with its likes and comments; false when there is none. */
    public synchronized boolean deletePhoto(int id) {
        if (photos.remove(id) == null) {
            return false;
        }
        praises.removeIf(x -> x.photoId == id);
        comments.values().removeIf(c -> c.photoId == id);
        return true;
    }

    /** The "#tag " marks of a text, in order, each once. */
    public static List<String> tagsIn(String text) {
        Set<String> tags = new LinkedHashSet<>();
        if (text != null) {
            Matcher m = Pattern.compile("#([^\\s#@]+)").matcher(text);
            while (m.find()) {
                tags.add(m.group(1));
            }
        }
        return new ArrayList<>(tags);
    }

    // ---- likes

    /** userId likes the photo; false when already liked. */
    public synchronized boolean praise(int photoId, int userId) {
        if (praised(photoId, userId)) {
            return false;
        }
        Praise x = new Praise();
        x.photoId = photoId;
        x.userId = userId;
        x.time = now();
        praises.add(x);
        return true;
    }

    /** Takes the like back; false when there was none. */
    public synchronized boolean unpraise(int photoId, int userId) {
        return praises.removeIf(x -> x.photoId == photoId && x.userId == userId);
    }

    public synchronized boolean praised(int photoId, int userId) {
        for (Praise x : praises) {
            if (x.photoId == photoId && x.userId == userId) {
                return true;
            }
        }
        return false;
    }

    /** All likes, newest first. */
    public synchronized List<Praise> praises() {
        List<Praise> list = new ArrayList<>(praises);
        Collections.reverse(list);
        list.sort(Comparator.comparingLong((Praise x) -> x.time).reversed());
        return list;
    }

    // ---- comments

    public synchronized Comment addComment(int photoId, int userId, int replyId, String word) {
        Comment c = new Comment(nextId("comment"));
        c.photoId = photoId;
        c.userId = userId;
        c.replyId = replyId;
        c.word = word;
        c.time = now();
        comments.put(c.id, c);
        return c;
    }

    public synchronized Comment comment(int id) {
        return comments.get(id);
    }

    /** All comments, newest first. */
    public synchronized List<Comment> comments() {
        List<Comment> list = new ArrayList<>(comments.values());
        list.sort(Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id).reversed());
        return list;
    }

    // ---- follows

    /** userId follows targetId; false when already following. */
    public synchronized boolean follow(int userId, int targetId) {
        if (follows(userId, targetId)) {
            return false;
        }
        Follow f = new Follow();
        f.userId = userId;
        f.targetId = targetId;
        f.time = now();
        follows.add(f);
        return true;
    }

    public synchronized boolean unfollow(int userId, int targetId) {
        return follows.removeIf(f -> f.userId == userId && f.targetId == targetId);
    }

    public synchronized boolean follows(int userId, int targetId) {
        for (Follow f : follows) {
            if (f.userId == userId && f.targetId == targetId) {
                return true;
            }
        }
        return false;
    }

    /** All follows, newest first. */
    public synchronized List<Follow> follows() {
        List<Follow> list = new ArrayList<>(follows);
        Collections.reverse(list);
        list.sort(Comparator.comparingLong((Follow f) -> f.time).reversed());
        return list;
    }

    // ---- reports

    public synchronized Report addReport(int userId, int type, int photoId, int toUserId, String reason) {
        Report r = new Report();
        r.userId = userId;
        r.type = type;
        r.photoId = photoId;
        r.toUserId = toUserId;
        r.reason = reason;
        r.time = now();
        reports.add(r);
        return r;
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    // ---- tags

    /** The tags the server recommends, in order. */
    public synchronized List<String> recommendedTags() {
        return new ArrayList<>(recommendedTags);
    }

    // ---- tasks and stations

    /** Adds a task (bizFlag 1) or station (bizFlag 2) with its own group chat. */
    public synchronized Activity addActivity(int bizFlag, String name, String city, LocalDate start, LocalDate end) {
        Activity a = new Activity(nextId("activity"));
        a.bizFlag = bizFlag;
        a.name = name;
        a.city = city == null ? "" : city;
        a.start = start;
        a.end = end;
        a.time = now();
        // The app opens a task's chat with the task's id as the group id: the two are the same.
        Group g = new Group(a.id);
        g.name = name + "群";
        g.activityId = a.id;
        groups.put(g.id, g);
        a.groupId = g.id;
        activities.put(a.id, a);
        return a;
    }

    public synchronized Activity activity(int id) {
        return activities.get(id);
    }

    /** Tasks and stations in the order added. */
    public synchronized List<Activity> activities() {
        return new ArrayList<>(activities.values());
    }

    /** 1 not started, 2 running, 3 ended (by today's date). */
    public static int stateFlag(Activity a) {
        LocalDate today = LocalDate.now();
        if (today.isBefore(a.start)) {
            return 1;
        }
        return today.isAfter(a.end) ? 3 : 2;
    }

    /** Days until the start (not started), until the end (running, the last day counts), or 0 (ended). */
    public static int leftDays(Activity a) {
        LocalDate today = LocalDate.now();
        switch (stateFlag(a)) {
            case 1:
                return (int) (a.start.toEpochDay() - today.toEpochDay());
            case 2:
                return (int) (a.end.toEpochDay() - today.toEpochDay()) + 1;
            default:
                return 0;
        }
    }

    // ---- group chats

    public synchronized Group group(int id) {
        return groups.get(id);
    }

    /** Makes the user a member with a session (the existing one when already a member). */
    public synchronized GroupSession joinGroup(int groupId, int userId) {
        groups.get(groupId).members.add(userId);
        GroupSession s = groupSession(groupId, userId);
        if (s == null) {
            s = new GroupSession(nextId("session"));
            s.groupId = groupId;
            s.userId = userId;
            groupSessions.add(s);
        }
        return s;
    }

    /** Removes the member and the session; false when not a member. */
    public synchronized boolean quitGroup(int groupId, int userId) {
        boolean was = groups.get(groupId).members.remove(userId);
        groupSessions.removeIf(s -> s.groupId == groupId && s.userId == userId);
        return was;
    }

    public synchronized GroupSession groupSession(int groupId, int userId) {
        for (GroupSession s : groupSessions) {
            if (s.groupId == groupId && s.userId == userId) {
                return s;
            }
        }
        return null;
    }

    /** The session by id, or null. */
    public synchronized GroupSession groupSession(int sessId) {
        for (GroupSession s : groupSessions) {
            if (s.id == sessId) {
                return s;
            }
        }
        return null;
    }

    /** The user's group sessions, in the order joined. */
    public synchronized List<GroupSession> groupSessions(int userId) {
        List<GroupSession> list = new ArrayList<>();
        for (GroupSession s : groupSessions) {
            if (s.userId == userId) {
                list.add(s);
            }
        }
        return list;
    }

    /** Posts to the group, dated now; each other member's session gains an unread. */
    public synchronized GroupMessage addGroupMessage(int groupId, int senderId, String content) {
        GroupMessage m = new GroupMessage(nextId("message"));
        m.groupId = groupId;
        m.senderId = senderId;
        m.content = content;
        m.time = now();
        groupMessages.add(m);
        for (GroupSession s : groupSessions) {
            if (s.groupId == groupId && s.userId != senderId) {
                s.unreads++;
            }
        }
        return m;
    }

    /** The group's messages, newest first. */
    public synchronized List<GroupMessage> groupMessages(int groupId) {
        List<GroupMessage> list = new ArrayList<>();
        for (GroupMessage m : groupMessages) {
            if (m.groupId == groupId) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((GroupMessage m) -> m.time).thenComparingInt(m -> m.id).reversed());
        return list;
    }

    // ---- private messages

    /** The user's session with the friend, made when missing. */
    public synchronized PrivateSession privateSession(int userId, int friendId) {
        for (PrivateSession s : privateSessions) {
            if (s.userId == userId && s.friendId == friendId) {
                return s;
            }
        }
        PrivateSession s = new PrivateSession(nextId("session"));
        s.userId = userId;
        s.friendId = friendId;
        s.time = now();
        privateSessions.add(s);
        return s;
    }

    /** The session by id, or null. */
    public synchronized PrivateSession privateSession(int sessId) {
        for (PrivateSession s : privateSessions) {
            if (s.id == sessId) {
                return s;
            }
        }
        return null;
    }

    public synchronized boolean deletePrivateSession(int sessId) {
        return privateSessions.removeIf(s -> s.id == sessId);
    }

    /** The user's private sessions, latest message first. */
    public synchronized List<PrivateSession> privateSessions(int userId) {
        List<PrivateSession> list = new ArrayList<>();
        for (PrivateSession s : privateSessions) {
            if (s.userId == userId) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingLong((PrivateSession s) -> s.time).thenComparingInt(s -> s.id).reversed());
        return list;
    }

    /** Sends a private message, dated now: both sessions get it, the receiver's an unread. */
    public synchronized PrivateMessage addPrivateMessage(int senderId, int receiverId, String content) {
        PrivateMessage m = new PrivateMessage(nextId("message"));
        m.senderId = senderId;
        m.receiverId = receiverId;
        m.content = content;
        m.time = now();
        privateMessages.add(m);
        privateSession(senderId, receiverId).time = m.time;
        PrivateSession other = privateSession(receiverId, senderId);
        other.time = m.time;
        other.unreads++;
        return m;
    }

    /** The messages between the two users, newest first. */
    public synchronized List<PrivateMessage> privateMessages(int userId, int friendId) {
        List<PrivateMessage> list = new ArrayList<>();
        for (PrivateMessage m : privateMessages) {
            if (m.senderId == userId && m.receiverId == friendId || m.senderId == friendId && m.receiverId == userId) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((PrivateMessage m) -> m.time).thenComparingInt(m -> m.id).reversed());
        return list;
    }

    // ---- notices and recommendations

    public synchronized Notice addNotice(String content) {
        Notice n = new Notice(nextId("notice"));
        n.content = content;
        n.time = now();
        notices.add(n);
        return n;
    }

    /** Public notices, newest first. */
    public synchronized List<Notice> notices() {
        List<Notice> list = new ArrayList<>(notices);
        list.sort(Comparator.comparingLong((Notice n) -> n.time).thenComparingInt(n -> n.id).reversed());
        return list;
    }

    public synchronized News addNews(String title, String intro, String img, String url) {
        News n = new News(nextId("news"));
        n.title = title;
        n.intro = intro;
        n.img = img;
        n.url = url;
        n.time = now();
        newses.add(n);
        return n;
    }

    /** Recommendations, newest first. */
    public synchronized List<News> newses() {
        List<News> list = new ArrayList<>(newses);
        list.sort(Comparator.comparingLong((News n) -> n.time).thenComparingInt(n -> n.id).reversed());
        return list;
    }

    // ---- helpers

    /** The time now (millis); every record is dated with it. */
    public long now() {
        return System.currentTimeMillis();
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", else the date. */
    public String timeDes(long time) {
        long minutes = (now() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** Page curPage (from 1; less counts as 1) of rows items. */
    public static <T> List<T> page(List<T> all, int curPage, int rows) {
        int from = (Math.max(curPage, 1) - 1) * rows;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    private int nextId(String table) {
        Integer id = nextIds.getOrDefault(table, 1);
        nextIds.put(table, id + 1);
        return id;
    }

    // ---- seed data: the server's own users, photos, tags, tasks, stations, chats and notices

    /**
     * Users 1-4 (accounts 13800000001-13800000004: 小明, 阿杰, 小美, 老王) and 5 ("olduser", 老用户, no
     * phone), all with password 123456; twelve photos by users 1-4 (photo1.png ... photo12.png,
     * some chosen, starred, nominated, one awarded), likes, comments and follows among them;
     * eight recommended tags; tasks 1-4 (running, running, ended, not started) and stations 5-7
     * (北京, 上海, 北京) and the older editor's task 64 (手机快拍, running), each with its group chat
     * of the same id (1 and 5 have members and messages); a private message from 阿杰 to 小明; two
     * public notices and one recommendation.
     */
    private void seed() {
        User ming = seedUser("13800000001", "小明", "avatar1.png", "喜欢拍照的小明");
        User jie = seedUser("13800000002", "阿杰", "avatar2.png", "街头摄影师");
        User mei = seedUser("13800000003", "小美", "avatar3.png", "旅行和美食");
        User wang = seedUser("13800000004", "老王", "avatar4.png", "风光摄影");
        // An old account from before phone binding: logging in asks to bind a phone (2010 code 101).
        seedUser("olduser", "老用户", "avatar5.png", "老用户");
        ming.bgImg = fileUrl("bg1.png");
        ming.tags.add("风景");
        ming.tags.add("街拍");
        jie.tags.add("街拍");
        jie.tags.add("人像");
        mei.tags.add("美食");
        for (String tag : new String[] {"风景", "街拍", "美食", "人像", "旅行", "夜景", "萌宠", "建筑"}) {
            recommendedTags.add(tag);
        }

        LocalDate today = LocalDate.now();
        Activity night = seedActivity(1, "城市夜景", "", today.minusDays(5), today.plusDays(10), "task1.png", "1000元", "用镜头记录城市的夜晚。", 6 * 24 * 60);
        Activity food = seedActivity(1, "舌尖美食", "", today.minusDays(10), today.plusDays(2), "task2.png", "500元", "拍下你身边的美食。", 11 * 24 * 60);
        Activity spring = seedActivity(1, "春日踏青", "", today.minusDays(40), today.minusDays(3), "task3.png", "800元", "春天到了，出去走走。", 41 * 24 * 60);
        seedActivity(1, "秋色", "", today.plusDays(3), today.plusDays(30), "task4.png", "600元", "秋天的颜色。", 24 * 60);
        Activity beijing = seedActivity(2, "北京站", "北京", today.minusDays(60), today.plusDays(300), "station1.png", "200元", "北京的摄影师在这里集合。", 61 * 24 * 60);
        Activity shanghai = seedActivity(2, "上海站", "上海", today.minusDays(60), today.plusDays(300), "station2.png", "200元", "上海的摄影师在这里集合。", 61 * 24 * 60);
        Activity hutong = seedActivity(2, "胡同记忆", "北京", today.minusDays(20), today.plusDays(40), "station3.png", "300元", "老北京的胡同。", 21 * 24 * 60);
        // The older editor (activity.EditorActivity) uploads every photo into activity 64.
        nextIds.put("activity", 64);
        seedActivity(1, "手机快拍", "", today.minusDays(90), today.plusDays(365), "task5.png", "100元", "用手机随手拍。", 90 * 24 * 60);

        Photo p1 = seedPhoto(jie, "photo1.png", "#夜景 #街拍 国贸的夜", "北京", "国贸", 39.9087, 116.4605, night, beijing, 30);
        Photo p2 = seedPhoto(mei, "photo2.png", "#美食 胡同里的炸酱面", "北京", "南锣鼓巷", 39.9375, 116.4030, food, hutong, 2 * 60);
        Photo p3 = seedPhoto(wang, "photo3.png", "#风景 #旅行 外滩日出", "上海", "外滩", 31.2400, 121.4900, null, shanghai, 5 * 60);
        Photo p4 = seedPhoto(jie, "photo4.png", "#人像 #街拍 路口的等待", "上海", "人民广场", 31.2304, 121.4737, null, null, 24 * 60);
        Photo p5 = seedPhoto(mei, "photo5.png", "#风景 #旅行 春天的颐和园", "北京", "颐和园", 39.9999, 116.2755, spring, null, 10 * 24 * 60);
        Photo p6 = seedPhoto(wang, "photo6.png", "#夜景 陆家嘴", "上海", "陆家嘴", 31.2397, 121.4998, night, shanghai, 3 * 60);
        Photo p7 = seedPhoto(ming, "photo7.png", "#风景 窗外", "北京", "望京", 39.9950, 116.4700, null, null, 2 * 24 * 60);
        Photo p8 = seedPhoto(jie, "photo8.png", "#美食 #街拍 早点摊", "北京", "簋街", 39.9405, 116.4200, food, null, 6 * 60);
        Photo p9 = seedPhoto(mei, "photo9.png", "#建筑 #旅行 故宫角楼", "北京", "故宫", 39.9163, 116.3972, spring, beijing, 12 * 24 * 60);
        seedPhoto(wang, "photo10.png", "#萌宠 邻居家的猫", "上海", "静安寺", 31.2235, 121.4450, null, null, 20 * 60);
        Photo p11 = seedPhoto(jie, "photo11.png", "#风景 #夜景 长安街", "北京", "天安门", 39.9087, 116.3975, night, beijing, 50);
        seedPhoto(mei, "photo12.png", "#人像 #旅行 胡同的午后", "北京", "南锣鼓巷", 39.9375, 116.4030, null, hutong, 24 * 60 + 30);
        p3.choice = true;
        p4.choice = true;
        p4.star = true;
        p4.starTime = p4.time + 60 * 60000;
        p4.starIntro = "光影很棒";
        p11.star = true;
        p11.starTime = p11.time + 10 * 60000;
        p11.starIntro = "长安街的灯火";
        p5.selection = true;
        p5.award = true;
        p5.awardPrize = "一等奖 800元";
        p9.selection = true;

        seedPraise(p1, ming, 20);
        seedPraise(p4, ming, 20 * 60);
        seedPraise(p1, mei, 25);
        seedPraise(p7, mei, 40 * 60);
        seedPraise(p7, wang, 30 * 60);
        seedPraise(p5, jie, 9 * 24 * 60);
        seedPraise(p7, jie, 24 * 60);
        seedPraise(p9, jie, 11 * 24 * 60);
        Comment c = seedComment(p7, jie, 0, "窗外的风景不错", 25 * 60);
        seedComment(p7, mei, c.id, "同感", 20 * 60);
        seedComment(p1, mei, 0, "好美的夜景", 22);
        seedComment(p1, ming, 0, "拍得真好", 15);
        seedComment(p4, mei, 0, "构图很棒", 22 * 60);
        seedComment(p2, wang, 0, "看饿了", 60);
        seedFollow(ming, jie, 5 * 24 * 60);
        seedFollow(ming, mei, 4 * 24 * 60);
        seedFollow(jie, ming, 3 * 24 * 60);
        seedFollow(mei, jie, 3 * 24 * 60);
        seedFollow(wang, jie, 2 * 24 * 60);

        joinGroup(night.groupId, jie.id);
        joinGroup(night.groupId, mei.id);
        joinGroup(night.groupId, ming.id);
        seedGroupMessage(night.groupId, jie, "大家好，夜景任务开始啦", 3 * 60);
        seedGroupMessage(night.groupId, mei, "今晚去国贸拍", 2 * 60);
        joinGroup(beijing.groupId, jie.id);
        joinGroup(beijing.groupId, wang.id);
        seedGroupMessage(beijing.groupId, wang, "北京站周末集合", 24 * 60);
        seedGroupMessage(beijing.groupId, jie, "好的", 23 * 60);

        PrivateMessage m = addPrivateMessage(jie.id, ming.id, "你好，欢迎来到快拍！");
        m.time = now() - 90 * 60000;
        privateSession(jie.id, ming.id).time = m.time;
        privateSession(ming.id, jie.id).time = m.time;

        addNotice("欢迎使用快拍，请遵守社区规范。").time = now() - 3 * 24 * 60 * 60000L;
        addNotice("城市夜景任务开始了，快来参与！").time = now() - 5 * 24 * 60 * 60000L;
        addNews("本周精选：城市夜景", "看看大家镜头里的夜晚。", fileUrl("news1.png"), baseUrl + "/news/1").time = now() - 24 * 60 * 60000L;
    }

    /** A seed user, password 123456, dated and read long ago. */
    private User seedUser(String account, String nickname, String avatar, String intro) {
        User u = register(account, "123456", nickname, fileUrl(avatar));
        u.intro = intro;
        u.time = now() - 90L * 24 * 60 * 60000;
        u.noticesReadAt = 0;
        u.eventsReadAt = 0;
        u.newsReadAt = 0;
        u.informsReadAt = 0;
        return u;
    }

    private Activity seedActivity(int bizFlag, String name, String city, LocalDate start, LocalDate end, String cover,
            String prize, String intro, long minutesAgo) {
        Activity a = addActivity(bizFlag, name, city, start, end);
        a.cover = fileUrl(cover);
        a.prize = prize;
        a.intro = intro;
        a.source = "快拍官方";
        a.time = now() - minutesAgo * 60000;
        return a;
    }

    private Photo seedPhoto(User u, String img, String intro, String city, String location, double lat, double lng,
            Activity task, Activity station, long minutesAgo) {
        Photo p = addPhoto(u.id, fileUrl(img), intro);
        p.city = city;
        p.location = location;
        p.latitude = lat;
        p.longitude = lng;
        p.effect = "原图";
        p.activityId = task == null ? 0 : task.id;
        p.stationId = station == null ? 0 : station.id;
        p.time = now() - minutesAgo * 60000;
        return p;
    }

    private void seedPraise(Photo p, User u, long minutesAgo) {
        praise(p.id, u.id);
        praises.get(praises.size() - 1).time = now() - minutesAgo * 60000;
    }

    private Comment seedComment(Photo p, User u, int replyId, String word, long minutesAgo) {
        Comment c = addComment(p.id, u.id, replyId, word);
        c.time = now() - minutesAgo * 60000;
        return c;
    }

    private void seedFollow(User u, User target, long minutesAgo) {
        follow(u.id, target.id);
        follows.get(follows.size() - 1).time = now() - minutesAgo * 60000;
    }

    private void seedGroupMessage(int groupId, User sender, String content, long minutesAgo) {
        addGroupMessage(groupId, sender.id, content).time = now() - minutesAgo * 60000;
    }
}
