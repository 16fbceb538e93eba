// Stand-in for munix's header grid (com.munix.gridviewheader.GridView), which Maven Central does
// not serve. Called members only: a plain android.widget.GridView with its two constructors.
package com.munix.gridviewheader;

import android.content.Context;
import android.util.AttributeSet;

public class GridView extends android.widget.GridView {

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
