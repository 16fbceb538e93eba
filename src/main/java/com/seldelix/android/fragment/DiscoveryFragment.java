package com.seldelix.android.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the discovery tab's fragments.
 */
public class DiscoveryFragment extends Fragment {
}
