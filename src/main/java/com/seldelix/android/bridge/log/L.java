/*
 * Front for ConsoleLog that drops all output when GlobalSwitches.LOG_ENABLE is false. Otherwise
 * each call passes through, and ConsoleLog's level filter still applies, so a message is printed
 * only when both gates are open.
 */
package com.seldelix.android.bridge.log;

import com.seldelix.android.GlobalSwitches;

/**
 * 应用程序日志输出控制类 用于在时间开发过程中开关日志输出
 * 
 */
public class L {

	/**
	 * Inside every method, the TAG parameter hides this constant.
	 */
	public static final String TAG = L.class.getSimpleName();

	public static void d(String TAG, String message) {
		if (GlobalSwitches.LOG_ENABLE) {
			ConsoleLog.d(TAG, message);
		}
	}

	public static void e(String TAG, String message) {
		if (GlobalSwitches.LOG_ENABLE) {
			ConsoleLog.e(TAG, message);
		}
	}

	public static void e(String TAG, String message, Throwable tr) {
		if (GlobalSwitches.LOG_ENABLE) {
			ConsoleLog.e(TAG, message, tr);
		}
	}

	public static void i(String TAG, String message) {
		if (GlobalSwitches.LOG_ENABLE) {
			ConsoleLog.i(TAG, message);
		}
	}

	/**
	 * The argument becomes the message; the tag is always seldelix.
	 */
	public static void l(String TAG) {
		// Goes through d, so this call is held to both the LOG_ENABLE switch and ConsoleLog's
		// DEBUG level check.
		d("seldelix", TAG);
	}

	public static void v(String TAG, String message) {
		if (GlobalSwitches.LOG_ENABLE) {
			ConsoleLog.v(TAG, message);
		}
	}

	public static void w(String TAG, String message) {
		if (GlobalSwitches.LOG_ENABLE) {
			ConsoleLog.w(TAG, message);
		}
	}

	/**
	 * Keeps the throwable so that ConsoleLog can pass it on to Log.w for a stack trace.
	 */
	public static void w(String TAG, String message, Throwable tr) {
		if (GlobalSwitches.LOG_ENABLE) {
			ConsoleLog.w(TAG, message, tr);
		}
	}
}
