/*
 * Wraps android.util.Log with one process-wide minimum level. Each method logs only when the
 * configured level's ordinal is at or below the ordinal of its own level. init replaces the level.
 * The level starts at VERBOSE, so every call passes until init raises it.
 */
package com.seldelix.android.bridge.log;

import android.util.Log;

public class ConsoleLog {
    public enum LogLevel {
        /**
         * The declaration order sets the ordinals 0 to 4, and the checks treat a later constant as
         * more severe. Reordering the constants changes what gets filtered.
         */
        VERBOSE, DEBUG, INFO, WARN, ERROR,
    }

    /**
     * Example: after init(WARN), whose ordinal is 3, d (1) and i (2) fail the check, while w (3)
     * and e (4) still log.
     */
    private static LogLevel LOG_LEVEL = LogLevel.VERBOSE;

    public static void d(String TAG, String message) {
        if (LOG_LEVEL.ordinal() <= LogLevel.DEBUG.ordinal()) {
            // Appending "" turns a null message into the text "null" rather than passing null to
            // Log.
            Log.d(TAG, message + "");
        }
    }

    public static void e(String TAG, String message) {
        if (LOG_LEVEL.ordinal() <= LogLevel.ERROR.ordinal()) {
            Log.e(TAG, message + "");
        }
    }

    public static void e(String TAG, String message, Throwable tr) {
        if (LOG_LEVEL.ordinal() <= LogLevel.ERROR.ordinal()) {
            Log.e(TAG, message + "", tr);
        }
    }

    public static void i(String TAG, String message) {
        if (LOG_LEVEL.ordinal() <= LogLevel.INFO.ordinal()) {
            Log.i(TAG, message + "");
        }
    }

    /**
     * No lock or volatile is used here, so a change made on one thread carries no visibility
     * guarantee for other threads.
     */
    public static void init(LogLevel logLevel) {
        LOG_LEVEL = logLevel;
    }

    public static void v(String TAG, String message) {
        if (LOG_LEVEL.ordinal() <= LogLevel.VERBOSE.ordinal()) {
            Log.v(TAG, message + "");
        }
    }

    public static void w(String TAG, String message) {
        if (LOG_LEVEL.ordinal() <= LogLevel.WARN.ordinal()) {
            Log.w(TAG, message + "");
        }
    }

    public static void w(String TAG, String message, Throwable tr) {
        if (LOG_LEVEL.ordinal() <= LogLevel.WARN.ordinal()) {
            Log.w(TAG, message + "", tr);
        }
    }
}
