package com.seldelix.android.bridge;

import android.content.Context;

/**
 * A standard class that define the capacity of bridge.
 */
public interface BridgeLifeCircleListener {

	/**
	 * Start-up and quit hooks a bridge implements to follow the application's life.
	 */
	public void initOnApplicationCreate(Context context);

	public void clearOnApplicationQuit();

}
