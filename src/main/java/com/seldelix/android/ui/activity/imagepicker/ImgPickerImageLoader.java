/*
 * Adapts the image picker's loader interface to the app's ImageLoaderHelper, turning each local
 * path into a file URI.
 */
package com.seldelix.android.ui.activity.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import com.seldelix.android.ui.activity.albumphoto.core.ImageLoaderHelper;
import com.lzy.imagepicker.loader.ImageLoader;

public class ImgPickerImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoaderHelper.displayImage("file://"+path, imageView, activity);
    }

    @Override
    public void clearMemoryCache() {

    }
}
