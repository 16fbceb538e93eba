// Stand-in for the lzy ImagePicker library's ImageGridActivity (not served by Maven Central):
// a working Activity that shows an empty grid built in code; it does not read MediaStore.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

public class ImageGridActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        setContentView(grid);
    }
}
