/*
 * Names image-loader cache files as the MD5 of the URI plus ".jpg", so a URI always maps to the
 * same file; a null or empty URI gets a current-time name.
 */
package com.seldelix.android.bridge.encry;

import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class MyMd5FileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {

		if (TextUtils.isEmpty(imageUri)) {
			return System.currentTimeMillis() + ".jpg";
		} else {
			return MD5Util.getMD5(imageUri) + ".jpg";
		}
	}

}
