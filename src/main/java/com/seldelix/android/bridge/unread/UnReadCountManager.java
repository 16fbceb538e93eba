/*
 * Holds an unread message count in memory and announces each change through the default
 * EventManager; both lifecycle hooks do nothing, so the count starts at zero and is never saved.
 */
package com.seldelix.android.bridge.unread;

import android.content.Context;

import com.seldelix.android.bridge.BridgeLifeCircleListener;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.UnReadCountChangedEvent;

public class UnReadCountManager implements BridgeLifeCircleListener {
	private int unreadCount;

	@Override
	public void clearOnApplicationQuit() {

	}

	public int getUnreadCount() {
		return unreadCount;
	}

	@Override
	public void initOnApplicationCreate(Context context) {

	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
		// The event carries no count, so subscribers read it back through getUnreadCount; it is
		// posted even when the value is unchanged.
		UnReadCountChangedEvent event = new UnReadCountChangedEvent();
		EventManager.getDefault().post(event);
	}
}
