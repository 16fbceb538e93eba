// Stand-in for ViewBadger's BadgeView (com.readystatesoftware.viewbadger), which Maven Central
// does not serve. Called members only: the (Context, TabWidget, int) constructor and
// show/hide(boolean). A TextView over the given tab's view (added to the tab when it is a
// ViewGroup); show makes it visible, hide makes it gone, without animation.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context, TabWidget target, int index) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        View tab = target.getChildTabViewAt(index);
        if (tab instanceof ViewGroup) {
            ((ViewGroup) tab).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void show(boolean animate) {
        setVisibility(View.VISIBLE);
    }

    public void hide(boolean animate) {
        setVisibility(View.GONE);
    }
}
