package com.seldelix.android.bridge.util;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 缓存管理: the size of the app's caches and their clearing. The caches are the internal and
 * external cache folders and the image loader's disk cache.
 */
public class DataCleanManager {

	/**
	 * The cache folders, each once: a folder inside another one on the list is left out, so its
	 * files are not counted twice.
	 */
	private static List<File> getCacheDirs(Context context) {
		List<File> dirs = new ArrayList<File>();
		dirs.add(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dirs.add(context.getExternalCacheDir());
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited() && imageLoader.getDiskCache() != null) {
			dirs.add(imageLoader.getDiskCache().getDirectory());
		}
		List<File> result = new ArrayList<File>();
		for (File dir : dirs) {
			if (dir == null || !dir.exists()) {
				continue;
			}
			boolean inside = false;
			for (File other : dirs) {
				if (other != null && other != dir && isInside(dir, other)) {
					inside = true;
					break;
				}
			}
			if (!inside && !result.contains(dir)) {
				result.add(dir);
			}
		}
		return result;
	}

	private static boolean isInside(File dir, File parent) {
		String path = dir.getAbsolutePath();
		String parentPath = parent.getAbsolutePath();
		return !path.equals(parentPath) && path.startsWith(parentPath + File.separator);
	}

	/**
	 * The total size of the caches, formatted, e.g. "1.2MB".
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = 0;
		for (File dir : getCacheDirs(context)) {
			size += getFolderSize(dir);
		}
		return getFormatSize(size);
	}

	/**
	 * Deletes everything in the caches; the folders themselves stay.
	 */
	public static void clearAllCache(Context context) {
		for (File dir : getCacheDirs(context)) {
			deleteContents(dir);
		}
		// Lets the image loader start its disk cache afresh after its files are gone.
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.clearDiskCache();
		}
	}

	private static void deleteContents(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteContents(child);
			}
			child.delete();
		}
	}

	public static long getFolderSize(File file) {
		long size = 0;
		File[] children = file.listFiles();
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				size += getFolderSize(child);
			} else {
				size += child.length();
			}
		}
		return size;
	}

	/**
	 * Bytes as KB, MB or GB with one decimal; under 1KB it is "0KB".
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0KB";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return String.format(Locale.US, "%.1fKB", kiloByte);
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return String.format(Locale.US, "%.1fMB", megaByte);
		}
		return String.format(Locale.US, "%.1fGB", gigaByte);
	}
}
