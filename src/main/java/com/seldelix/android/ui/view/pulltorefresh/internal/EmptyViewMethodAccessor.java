/*
 * Declares two ways to give a view its empty view.
 */
package com.seldelix.android.ui.view.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
	
}
