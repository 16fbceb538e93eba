/*
 * Checks that external storage is mounted and creates folders on it. createFolder returns false
 * when storage is unmounted or mkdirs fails.
 */
package com.seldelix.android.ui.activity.albumphoto.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * 功能描述：若不存在就创建文件夹
     * @param folderPath 文件夹的路径
     * @return true:已经存在或者生成新的成功
     */
    public static boolean createFolder(String folderPath) {
        // 是否有SD存储卡
        if (!isSDCardMounted()) {
            return false;
        }
        File file = new File(folderPath);
        // An existing path returns true at once, even when it names a file rather than a
        // directory.
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 功能描述：判断SD卡是否可以使用 
     *
     * @return true可以使用
     */
    public static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
