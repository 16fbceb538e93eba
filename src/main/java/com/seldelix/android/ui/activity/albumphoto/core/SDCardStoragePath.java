/*
 * Fixes the external-storage folders for selected or cropped images and their compressed cache,
 * resolving the storage root once at class load.
 */
package com.seldelix.android.ui.activity.albumphoto.core;

import android.os.Environment;

public class SDCardStoragePath {
    private static final String DEFAULT_ROOT = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    /**
     * 存放选择后或裁剪后的图片的目录地址
     */
    public final static String DEFAULT_FOLDER_PATH = DEFAULT_ROOT + "/imageSelect";

    public final static String DEFAULT_IMAGE_CACHE_PATH = DEFAULT_FOLDER_PATH + "/ImgCache";

}
