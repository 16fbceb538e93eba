/*
 * Screen for the image picker's photo grid that keeps ImageGridActivity's behaviour unchanged.
 */
package com.seldelix.android.ui.activity.imagepicker;

import android.os.Bundle;

import com.lzy.imagepicker.ui.ImageGridActivity;

public class ImagePickerPhotoActivity extends ImageGridActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
