/*
 * Builds Universal Image Loader display options and shows images through the shared ImageLoader
 * singleton. One static option set serves both displayImage methods: white placeholder while
 * loading and on failure, memory and disk caching, and RGB_565 decoding. The two methods differ
 * only in that the first forces center-crop scaling. The two builder methods return fresh option
 * sets for callers to pass themselves: one with a caller-chosen placeholder image and a sample
 * size, the other for pagers with no placeholder and sample size 4.
 */
package com.seldelix.android.ui.activity.albumphoto.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.seldelix.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHelper {

    private final static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Built once at class load and shared by every displayImage call; unlike the default builder
     * it sets no image for an empty URI.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.white) // 正在加载提示
            .showImageOnFail(R.drawable.white) // 加载失败提示
            .cacheInMemory(true) // 内存缓存
            .cacheOnDisk(true) // sd卡缓存
            .bitmapConfig(Bitmap.Config.RGB_565) // 解码使用RGB_565
            .build();

    /**
     * @param fileResource Drawable.resource
     * @return
     * DisplayImageOptions objects
     */
    public static DisplayImageOptions buildDisplayImageOptionsDefault(int fileResource) {
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2048;//采样率，越大内存越少

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(fileResource) // 正在加载提示
                .showImageForEmptyUri(fileResource) // 地址为空提示
                .showImageOnFail(fileResource) // 加载失败提示
                .decodingOptions(decodeOptions)//降低开销(采用样例值)
                .cacheInMemory(true) // 内存缓存
                .cacheOnDisk(true) // sd卡缓存
                .bitmapConfig(Bitmap.Config.RGB_565) // 解码使用RGB_565
                .build();
        return options;
    }

    /**
     * @description more for  ViewPager or Gallery
     * @return
     * DisplayImageOptions objects
     */
    public static DisplayImageOptions buildDisplayImageOptionsPager() {
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of each side, so a 4000x3000 photo becomes
        // 1000x750, a sixteenth of the pixels.
        decodeOptions.inSampleSize = 4;//采样率，越大内存越少

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .decodingOptions(decodeOptions)//降低开销(采用样例值)
                .cacheInMemory(true) // 内存缓存
                .cacheOnDisk(true) // sd卡缓存
                .bitmapConfig(Bitmap.Config.RGB_565) // 解码使用RGB_565
                .build();
        return options;
    }

    public static void displayImage(String uri, ImageView imageView, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 填充屏幕
        // The loader needs a configuration before displayImage works, and passing one on every
        // call covers callers that never set the loader up elsewhere.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(uri, imageView, options);
    }

    public static void displayImage2s(String uri, ImageView imageView, Context context) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(uri, imageView, options);
    }

}
