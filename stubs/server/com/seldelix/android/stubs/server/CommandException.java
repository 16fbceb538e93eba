// Part of the stand-in for the app's server (the real one cannot be had): a non-100 answer.
package com.seldelix.android.stubs.server;

/** Thrown by a Command to answer {"code": code, "msg": msg}, with no result unless one is given. */
public class CommandException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;
    private final transient Object result;

    public CommandException(int code, String msg) {
        this(code, msg, null);
    }

    /** A non-100 answer that still carries a result (e.g. login code 101). */
    public CommandException(int code, String msg, Object result) {
        super(msg);
        this.code = code;
        this.result = result;
    }

    public int code() {
        return code;
    }

    public Object result() {
        return result;
    }
}
