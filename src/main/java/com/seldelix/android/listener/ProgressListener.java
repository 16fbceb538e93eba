package com.seldelix.android.listener;

/**
 * Told how many bytes of an upload have been written so far.
 */
public interface ProgressListener {
	public void transferred(long num);
}
