/*
 * Reads a whole assets file into a String through the stored context.
 */
package com.seldelix.android.bridge.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets下的文件
 */
public class AssetUtil {

	private Context mContext;

	public AssetUtil(Context context) {
		mContext = context;
	}

	/**
	 * The whole text of an assets file, read as UTF-8; "" when it cannot be read.
	 */
	public String getAssetRes(String fileName) {
		InputStream in = null;
		try {
			in = mContext.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4096-byte chunks until read returns -1, and each write copies only the len
			// bytes actually read.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// in is still null when open itself failed, so close is only tried on a stream that
			// was opened.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
