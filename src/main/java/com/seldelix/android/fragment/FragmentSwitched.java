/*
 * A no-argument callback, which the fragments here use to set the activity title.
 */
package com.seldelix.android.fragment;

public interface FragmentSwitched {
    public void switched();
}
