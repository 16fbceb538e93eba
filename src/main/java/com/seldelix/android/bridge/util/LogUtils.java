/*
 * Writes long messages to the error log in pieces of at most 2048 characters.
 */
package com.seldelix.android.bridge.util;

import android.util.Log;

public class LogUtils {
	public static void logE( String TAG , String mess ){
		long mTime = mess.length();
		if( mTime < 2048 || mTime == 2048 ){
			Log.e(TAG, mess);
		}else{
			String temp;
			// E.g. 5000 characters are logged as 2048, 2048 and 904.
			while( mess.length() > 2048 ){
				temp = mess.substring(0, 2048);
				mess = mess.substring(2048);
				Log.e(TAG, temp);
			}
			Log.e(TAG, mess);
		}
	}
}
