/*
 * Fades in each successfully loaded image the first time its URI is shown. Shown URIs are kept in
 * a synchronized list, so later loads of the same URI appear without animation until
 * clearDisplayedImages empties the list.
 */
package com.seldelix.android.ui.activity.albumphoto.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示图片时的动画，在显示加载的图片时使用fadein动画,就不多说了
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    public void clearDisplayedImages() {
        displayedImages.clear();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load passes a null bitmap, and then nothing is animated or recorded, so a later
        // successful load of that URI still fades in.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
