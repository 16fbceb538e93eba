/*
 * Shrinks photos on disk. getSmallBitmap reads only the image bounds, asks calculateInSampleSize
 * for a factor aimed at 200x200, and then decodes at that reduced size. commpressImage writes that
 * bitmap as a quality-40 JPEG under a random UUID name in the image cache folder. It returns the
 * file, or null on any exception.
 */
package com.seldelix.android.ui.activity.albumphoto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldelix.android.ui.activity.albumphoto.core.SDCardStoragePath;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class BitmapUtils {
    /**
     * 通过图片地址，计算采样率 inSampleSize
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // The factor stays 1 when the image already fits, e.g. 150x120 against 200x200. For
        // 4000x3000 the ratios are 15 and 20, and the smaller one, 15, keeps both sides at least
        // 200. BitmapFactory then rounds down to a power of two, 8, which gives 500x375.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 按比例压缩图片,并存盘到文件
     * @param pathName
     * @return
     * File objects, 失败时为null
     */
    public static File commpressImage(String pathName) {
        File compressFile = null;
        try {
            Bitmap compressedBitmap = getSmallBitmap(pathName);
            String compressFileName = UUID.randomUUID().toString() + ".jpeg";
            compressFile = new File(SDCardStoragePath.DEFAULT_IMAGE_CACHE_PATH + "/"
                    + compressFileName);
            File parentDirectory = compressFile.getParentFile();
            // 创建文件夹
            if (!parentDirectory.exists()) {
                parentDirectory.mkdirs();
            }
            // 创建文件
            compressFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(compressFile);
            try {
                // The stream is closed in finally whether or not compress succeeds. A null bitmap
                // from an unreadable path throws here, and the catch turns that into a null
                // result.
                if (compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
            long compressFileSize = compressFile.length();
        } catch (Exception e) {
            e.printStackTrace();
            compressFile = null;
        }
        return compressFile;
    }

    /**
     * 压缩图片(缩小),并将压缩图片返回成Bitmap
     * @param pathName 文件名，包括路径
     * @return compressBitmapMin bitmap
     */
    public static Bitmap getSmallBitmap(String pathName) {
        Bitmap compressBitmapMin = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels. The flag
        // must be cleared before the second decode, or that decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 200, 200);
        options.inJustDecodeBounds = false;
        compressBitmapMin = BitmapFactory.decodeFile(pathName, options);
        return compressBitmapMin;
    }
}
