// Part of the stand-in for the app's server (the real one cannot be had): one parsed command request.
package com.seldelix.android.stubs.server;

import java.util.Collections;
import java.util.Map;

/**
 * A command request, from either body shape. JSON: the fields are the "request" object's members
 * as Jackson reads them (Integer, Long, Double, String, Boolean, List, Map). Multipart: the text
 * parts other than "cmd", all as Strings, plus the one uploaded file, if any, already saved.
 */
public final class Req {
    private final Store store;
    private final int cmd;
    private final Map<String, Object> fields;
    private final String token;
    private final String filePart;
    private final String fileName;

    public Req(Store store, int cmd, Map<String, Object> fields, String token, String filePart, String fileName) {
        this.store = store;
        this.cmd = cmd;
        this.fields = Collections.unmodifiableMap(fields);
        this.token = token;
        this.filePart = filePart;
        this.fileName = fileName;
    }

    public int cmd() {
        return cmd;
    }

    public Map<String, Object> fields() {
        return fields;
    }

    public boolean has(String key) {
        return fields.get(key) != null;
    }

    /** The field as text, or null when absent. */
    public String str(String key) {
        Object v = fields.get(key);
        return v == null ? null : v.toString();
    }

    /** The field as an int; the default when absent or not a number. */
    public int integer(String key, int def) {
        Object v = fields.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                return (int) dbl(key, def);
            }
        }
        return def;
    }

    /** The field as a double; the default when absent or not a number. */
    public double dbl(String key, double def) {
        Object v = fields.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /** The raw query parameter "token", or null when none was sent. */
    public String token() {
        return token;
    }

    /** The logged-in user's id, from the token; null when no user has that token. */
    public Integer userId() {
        Store.User u = user();
        return u == null ? null : u.id;
    }

    /** The logged-in user, from the token; null when no user has that token. */
    public Store.User user() {
        return store.userByToken(token);
    }

    /** The logged-in user; refuses with code 110 when the token names no user. */
    public Store.User needUser() throws CommandException {
        Store.User u = user();
        if (u == null) {
            throw new CommandException(110, "请先登录");
        }
        return u;
    }

    /** The field as non-blank text (trimmed); refuses with code 102 and msg when it is missing or blank. */
    public String need(String key, String msg) throws CommandException {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            throw new CommandException(102, msg);
        }
        return v.trim();
    }

    /** The multipart part name of the uploaded file, or null when no file came. */
    public String filePart() {
        return filePart;
    }

    /** The saved file's name under /files/, or null when no file came. */
    public String fileName() {
        return fileName;
    }

    /** The saved file's URL, or null when no file came. */
    public String fileUrl() {
        return fileName == null ? null : store.fileUrl(fileName);
    }
}
