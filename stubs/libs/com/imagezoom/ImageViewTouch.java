// Stand-in for com.imagezoom.ImageViewTouch, a library class not served by Maven Central.
// It only extends the served sephiroth ImageViewTouch (1.0.4), which already provides the
// members the project calls (getImageViewMatrix(), plus ImageView's getImageMatrix() etc.).
package com.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
