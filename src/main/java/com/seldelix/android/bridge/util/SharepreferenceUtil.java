package com.seldelix.android.bridge.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首次使用标记: whether the task and station pages are opened for the first time. Both start
 * true and stay as the pages last saved them.
 */
public class SharepreferenceUtil {

	private static final String SP_NAME = "first_use";

	private static final String KEY_REWARD_TASK = "first_usr_reward_task";

	private static final String KEY_REWARD_STATION = "first_usr_reward_station";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isFirstUsrRewardTask(Context context) {
		return getPreferences(context).getBoolean(KEY_REWARD_TASK, true);
	}

	public static void setFirstUsrRewardTask(Context context, boolean first) {
		getPreferences(context).edit().putBoolean(KEY_REWARD_TASK, first).commit();
	}

	public static boolean isFirstUsrRewardStation(Context context) {
		return getPreferences(context).getBoolean(KEY_REWARD_STATION, true);
	}

	public static void setFirstUsrRewardStation(Context context, boolean first) {
		getPreferences(context).edit().putBoolean(KEY_REWARD_STATION, first).commit();
	}
}
