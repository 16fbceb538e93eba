/*
 * Keeps a single static instance that maps the string keys from Bridges to manager objects. init
 * creates the instance and registers the user info, HTTP, location and unread managers in that
 * order, also handing each to BridgeLifeCycleSetKeeper. getBridge returns a manager cast to the
 * caller's type, and destroy drops the map and the instance.
 */
package com.seldelix.android.bridge;

import android.content.Context;

import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.location.BDLocationManager;
import com.seldelix.android.bridge.unread.UnReadCountManager;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

import java.util.HashMap;

/**
 * Registry of the application's bridges, looked up by key.
 */
public class BridgeFactory {

	private HashMap<String, Object> mBridges = new HashMap<String, Object>();
	/**
	 * Set by init and cleared by destroy; getBridge and destroy dereference it, so calling them
	 * before init throws NullPointerException.
	 */
	private static BridgeFactory model;

	private BridgeFactory() {

	}

	public static void destroy() {
		model.mBridges = null;
		model = null;
	}

	@SuppressWarnings("unchecked")
	public static <V> V getBridge(String id) {
		Object bridge = model.mBridges.get(id);
		if (bridge == null) {
			throw new NullPointerException("-no defined bridge-");
		}
		return (V) bridge;
	}

	private void iniUnreadManager() {
		UnReadCountManager unreadMananger = new UnReadCountManager();
		model.mBridges.put(Bridges.UNREAD, unreadMananger);
		BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(
				unreadMananger);
	}

	public static void init(Context context) {
		// The helpers write through model rather than this, so the instance must be assigned
		// before they run.
		model = new BridgeFactory();
		model.initUserInfoManager();
		model.initKPHttpManager();
		model.initLocationManager();
		model.iniUnreadManager();
	}

	private void initKPHttpManager() {
		HttpManager kdhmgr = new HttpManager();
		model.mBridges.put(Bridges.HTTP, kdhmgr);
		BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(kdhmgr);
	}

	private void initLocationManager() {
		BDLocationManager locmgr = new BDLocationManager();
		model.mBridges.put(Bridges.LOCATION, locmgr);
		BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(locmgr);
	}

	private void initUserInfoManager() {
		UserInfoManager userinfomgr = new UserInfoManager();
		model.mBridges.put(Bridges.USERINFO, userinfomgr);
		BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(userinfomgr);
	}

}
