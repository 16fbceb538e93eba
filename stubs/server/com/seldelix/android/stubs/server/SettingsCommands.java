// Part of the stand-in for the app's server (the real one cannot be had): account settings.
package com.seldelix.android.stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 6057 read the notification switches and the Wi-Fi switch, 6058 save the notification switches
 * and the Wi-Fi switch (those sent; shakeFlag, which no screen shows, is left alone),
 * 6059 the Wi-Fi-only switch, 6060 change the password, 6061 change the phone (or e-mail) with
 * the code of a 2030 useFlag 2, 6062 nickname, intro ("inro") and avatar (multipart, part
 * "file", optional), 6110 the photos I liked as a grid (6111, the flow, is in FindCommands).
 */
public final class SettingsCommands {
    private static final String[] SWITCHES = {"praiseFlag", "commentFlag", "focusFlag", "awardFlag", "callFlag", "choiceFlag", "starFlag"};

    private SettingsCommands() {
    }

    public static void register(Commands commands, Store store) {
        commands.register(6057, req -> {
            Store.User me = req.needUser();
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("praiseFlag", me.praiseFlag);
            msg.put("commentFlag", me.commentFlag);
            msg.put("focusFlag", me.focusFlag);
            msg.put("awardFlag", me.awardFlag);
            msg.put("callFlag", me.callFlag);
            msg.put("choiceFlag", me.choiceFlag);
            msg.put("starFlag", me.starFlag);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("wifiFlag", me.wifiFlag);
            result.put("msg", msg);
            return result;
        });

        commands.register(6058, req -> {
            Store.User me = req.needUser();
            for (String key : SWITCHES) {
                if (req.has(key)) {
                    int v = req.integer(key, 1) == 0 ? 0 : 1;
                    switch (key) {
                        case "praiseFlag":
                            me.praiseFlag = v;
                            break;
                        case "commentFlag":
                            me.commentFlag = v;
                            break;
                        case "focusFlag":
                            me.focusFlag = v;
                            break;
                        case "awardFlag":
                            me.awardFlag = v;
                            break;
                        case "callFlag":
                            me.callFlag = v;
                            break;
                        case "choiceFlag":
                            me.choiceFlag = v;
                            break;
                        default:
                            me.starFlag = v;
                            break;
                    }
                }
            }
            if (req.has("wifiFlag")) {
                me.wifiFlag = req.integer("wifiFlag", 0) == 0 ? 0 : 1;
            }
            return null;
        });

        commands.register(6059, req -> {
            Store.User me = req.needUser();
            me.wifiFlag = req.integer("wifiFlag", 0) == 0 ? 0 : 1;
            return null;
        });

        commands.register(6060, req -> {
            Store.User me = req.needUser();
            String oldPassword = req.need("oldPassword", "原密码不能为空");
            String newPassword = req.need("newPassword", "新密码不能为空");
            if (!oldPassword.equals(me.password)) {
                throw new CommandException(102, "原密码错误");
            }
            if (!newPassword.equals(req.str("cfmPassword") == null ? null : req.str("cfmPassword").trim())) {
                throw new CommandException(102, "两次输入的密码不一致");
            }
            me.password = newPassword;
            return null;
        });

        commands.register(6061, req -> {
            Store.User me = req.needUser();
            String accept = req.need("accept", "手机号不能为空");
            Store.User owner = store.userByAccount(accept);
            if (owner != null && owner != me) {
                throw new CommandException(101, "该手机号已被其他账号绑定");
            }
            if (!store.checkAuthCode(accept, 2, req.str("authCode"))) {
                throw new CommandException(104, "验证码错误");
            }
            store.dropAuthCode(accept, 2);
            boolean email = accept.contains("@");
            String old = email ? me.email : me.mobile;
            if (old != null && old.equals(me.account)) {
                me.account = accept;
            }
            if (email) {
                me.email = accept;
            } else {
                me.mobile = accept;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("email", me.email);
            result.put("mobile", me.mobile);
            return result;
        });

        commands.register(6062, req -> {
            Store.User me = req.needUser();
            String nickname = req.str("nickname");
            if (nickname != null && !nickname.trim().isEmpty()) {
                Store.User other = store.userByNickname(nickname.trim());
                if (other != null && other != me) {
                    throw new CommandException(102, "昵称已被使用");
                }
                me.nickname = nickname.trim();
            }
            if (req.has("inro")) {
                me.intro = req.str("inro");
            } else if (req.has("intro")) {
                me.intro = req.str("intro");
            }
            if (req.fileUrl() != null) {
                me.avatar = req.fileUrl();
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("avatar", me.avatar);
            return result;
        });

        commands.register(6110, req -> IndexCommands.grid(FindCommands.liked(store, req.needUser()), req));
    }
}
