package com.seldelix.android.ui.view.photoview.log;

/**
 * Logger for Android
 * <p>
 * This interface allows consumers to use their own logging systems and
 * decorations
 */
public interface Logger {

	/**
	 * Levels run verbose, debug, info, warn, error; each also has a form taking a Throwable.
	 */
	public int v(String tag, String msg);

	public int v(String tag, String msg, Throwable tr);

	public int d(String tag, String msg);

	public int d(String tag, String msg, Throwable tr);

	public int i(String tag, String msg);

	public int i(String tag, String msg, Throwable tr);

	public int w(String tag, String msg);

	public int w(String tag, String msg, Throwable tr);

	public int e(String tag, String msg);

	public int e(String tag, String msg, Throwable tr);

}
