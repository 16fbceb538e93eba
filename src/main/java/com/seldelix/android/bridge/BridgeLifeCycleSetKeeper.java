/*
 * One shared keeper holds a list of bridges. Each bridge is added once, and each gets the start
 * call in the order it was added. On quit, each bridge is told to clear and then the list is
 * emptied, so a later start reaches only bridges trusted again.
 */
package com.seldelix.android.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every bridge that BridgeFactory makes and hands each the application's start and quit.
 */
public class BridgeLifeCycleSetKeeper {

	private static BridgeLifeCycleSetKeeper instance;

	private final List<BridgeLifeCircleListener> mBridges = new ArrayList<BridgeLifeCircleListener>();

	private BridgeLifeCycleSetKeeper() {
	}

	public static synchronized BridgeLifeCycleSetKeeper getInstance() {
		if (instance == null) {
			instance = new BridgeLifeCycleSetKeeper();
		}
		return instance;
	}

	public void trustBridgeLifeCycle(BridgeLifeCircleListener bridge) {
		// Null and an already held bridge, matched by equals, are ignored, so no bridge gets the
		// start call twice.
		if (bridge != null && !mBridges.contains(bridge)) {
			mBridges.add(bridge);
		}
	}

	public void initOnApplicationCreate(Context context) {
		for (BridgeLifeCircleListener bridge : mBridges) {
			bridge.initOnApplicationCreate(context);
		}
	}

	public void clearOnApplicationQuit() {
		for (BridgeLifeCircleListener bridge : mBridges) {
			bridge.clearOnApplicationQuit();
		}
		mBridges.clear();
	}
}
