package com.seldelix.android;

/**
 * 全局开关
 */
public class GlobalSwitches {

	/**
	 * 日志输出开关
	 */
	public static boolean LOG_ENABLE = true;

	/**
	 * true: 开发环境地址, false: 生产环境地址
	 */
	public static boolean DEBUG_ENABLE = true;
}
