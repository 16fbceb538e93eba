/*
 * Callback for a tap or long press on a list item, with its view and position.
 */
package com.seldelix.android.ui.activity.albumphoto.listener;

import android.view.View;

public interface OnRecyclerViewClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view,int position);
}
