// Part of the stand-in for the app's server (the real one cannot be had): log in, codes, register, tags.
package com.seldelix.android.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 2010 login, 2030 send a code, 2031 check it, 1010 register (multipart, avatar), 1011 register by
 * mobile and code (the first step only), 2032 new password, 2011 bind a phone to an old account,
 * 1012 recommended tags, 1013 subscribe to a tag, 1014 unsubscribe.
 * Codes: 101 as the app reads it (login: bind a phone; 2030: already registered), 102 refused,
 * 103 not found, 104 wrong code, 105 a step is missing, 110 not logged in.
 * The code a 2030 sends is written to the log and kept as Store.lastAuthCode(accept).
 */
public final class LoginCommands {
    private static final int TAG_ROWS = 10;

    private LoginCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(2010, req -> {
            String account = req.need("kpuname", "用户名不能为空");
            String password = req.need("kppwd", "密码不能为空");
            Store.User u = store.login(account, password);
            if (u == null) {
                throw new CommandException(102, "用户名或密码错误");
            }
            if (u.mobile == null && u.email == null) {
                // An old account: the app stores the result and asks to bind a phone.
                throw new CommandException(101, "请先绑定手机号", loginResult(u, 1));
            }
            return loginResult(u, 0);
        });

        commands.register(2030, req -> {
            String accept = req.need("accept", "手机号不能为空");
            int useFlag = req.integer("useFlag", 0);
            Store.User owner = store.userByAccount(accept);
            if (useFlag == 1) {
                if (owner != null) {
                    throw new CommandException(101, "该手机号已注册");
                }
            } else if (useFlag == 2) {
                // Forgot password (a registered number) or, when logged in, a new number for the account.
                if (owner == null && req.user() == null) {
                    throw new CommandException(103, "该手机号未注册");
                }
                if (owner != null && req.user() != null && owner != req.user()) {
                    throw new CommandException(101, "该手机号已被其他账号绑定");
                }
            } else if (useFlag == 3) {
                if (store.user(req.integer("userId", 0)) == null) {
                    throw new CommandException(103, "用户不存在");
                }
                if (owner != null && owner.id != req.integer("userId", 0)) {
                    throw new CommandException(101, "该手机号已被其他账号绑定");
                }
            } else {
                throw new CommandException(102, "未知的验证码类型");
            }
            // The SMS gateway is an outside service: the code goes to the log instead.
            System.err.println("[stub-server] auth code for " + accept + " (useFlag " + useFlag + "): " + store.issueAuthCode(accept, useFlag));
            return new LinkedHashMap<String, Object>();
        });

        commands.register(2031, req -> {
            String accept = req.need("accept", "手机号不能为空");
            int useFlag = req.integer("useFlag", 0);
            if (!store.checkAuthCode(accept, useFlag, req.str("authCode"))) {
                throw new CommandException(104, "验证码错误");
            }
            int userId = 0;
            if (useFlag == 1) {
                store.setVerified("1/" + accept);
            } else if (useFlag == 2) {
                Store.User u = store.userByAccount(accept);
                if (u == null) {
                    u = req.needUser();
                }
                userId = u.id;
                store.setVerified("2/" + userId);
            } else {
                Store.User u = store.user(req.integer("userId", 0));
                userId = u == null ? 0 : u.id;
                store.setVerified("3/" + accept);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("userId", userId);
            return result;
        });

        commands.register(1011, req -> {
            String mobile = req.need("mobile", "手机号不能为空");
            if (store.userByAccount(mobile) != null) {
                throw new CommandException(101, "该手机号已注册");
            }
            if (!store.checkAuthCode(mobile, 1, req.str("scode"))) {
                throw new CommandException(104, "验证码错误");
            }
            store.setVerified("1/" + mobile);
            return new LinkedHashMap<String, Object>();
        });

        commands.register(1010, req -> {
            String accept = req.need("accept", "手机号不能为空");
            String nickname = req.need("nickname", "昵称不能为空");
            String password = req.need("password", "密码不能为空");
            if (store.userByAccount(accept) != null) {
                throw new CommandException(101, "该手机号已注册");
            }
            if (store.userByNickname(nickname) != null) {
                throw new CommandException(102, "昵称已被使用");
            }
            if (!store.takeVerified("1/" + accept)) {
                throw new CommandException(105, "请先验证手机号");
            }
            store.dropAuthCode(accept, 1);
            Store.User u = store.register(accept, password, nickname, req.fileUrl());
            return loginResult(u, 0);
        });

        commands.register(2032, req -> {
            String newPassword = req.need("newPassword", "新密码不能为空");
            if (!newPassword.equals(req.str("cfmPassword") == null ? null : req.str("cfmPassword").trim())) {
                throw new CommandException(102, "两次输入的密码不一致");
            }
            Store.User u = store.user(req.integer("userId", 0));
            if (u == null) {
                throw new CommandException(103, "用户不存在");
            }
            if (!store.takeVerified("2/" + u.id)) {
                throw new CommandException(105, "请先验证手机号");
            }
            if (u.mobile != null) {
                store.dropAuthCode(u.mobile, 2);
            }
            if (u.email != null) {
                store.dropAuthCode(u.email, 2);
            }
            u.password = newPassword;
            return null;
        });

        commands.register(2011, req -> {
            String accept = req.need("accept", "手机号不能为空");
            Store.User u = store.user(req.integer("userId", 0));
            if (u == null) {
                throw new CommandException(103, "用户不存在");
            }
            Store.User owner = store.userByAccount(accept);
            if (owner != null && owner != u) {
                throw new CommandException(101, "该手机号已被其他账号绑定");
            }
            if (!store.checkAuthCode(accept, 3, req.str("authCode"))) {
                throw new CommandException(104, "验证码错误");
            }
            store.dropAuthCode(accept, 3);
            store.takeVerified("3/" + accept);
            if (accept.contains("@")) {
                u.email = accept;
            } else {
                u.mobile = accept;
            }
            return null;
        });

        commands.register(1012, req -> {
            Store.User me = req.user();
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String tag : Store.page(store.recommendedTags(), req.integer("curPage", 1), TAG_ROWS)) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("tag", tag);
                t.put("cover1", tagCover(store, tag));
                t.put("subFlag", me != null && me.tags.contains(tag) ? 1 : 0);
                tags.add(t);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("curPage", Math.max(req.integer("curPage", 1), 1));
            result.put("tags", tags);
            return result;
        });

        commands.register(1013, req -> {
            Store.User me = req.needUser();
            String tag = tagOf(req);
            me.tags.add(tag);
            return null;
        });

        commands.register(1014, req -> {
            Store.User me = req.needUser();
            String tag = tagOf(req);
            me.tags.remove(tag);
            return new LinkedHashMap<String, Object>();
        });
    }

    /** What the app keeps as the login (UserLoginCoverResult). */
    static Map<String, Object> loginResult(Store.User u, int authFlag) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", u.id);
        result.put("token", u.token);
        result.put("authFlag", authFlag);
        result.put("nickname", u.nickname);
        result.put("avatar", u.avatar);
        result.put("intro", u.intro);
        result.put("email", u.email);
        result.put("mobile", u.mobile);
        return result;
    }

    /** The newest photo with the tag, or null when none has it. */
    static String tagCover(Store store, String tag) {
        for (Store.Photo p : store.photos()) {
            if (p.tags.contains(tag)) {
                return p.img;
            }
        }
        return null;
    }

    /** The "tag" field without a leading '#'; refuses a blank one. */
    private static String tagOf(Req req) throws CommandException {
        String tag = req.need("tag", "标签不能为空");
        return tag.startsWith("#") ? tag.substring(1).trim() : tag;
    }
}
