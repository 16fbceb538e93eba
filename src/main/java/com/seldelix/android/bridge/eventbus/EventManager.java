package com.seldelix.android.bridge.eventbus;

import com.seldelix.android.bridge.log.L;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 事件总线: greenrobot EventBus, 订阅方法为 onEvent / onEventMainThread
 */
public class EventManager {

	private static final String TAG = EventManager.class.getSimpleName();

	public static EventBus getDefault() {
		return EventBus.getDefault();
	}

	/**
	 * A subscriber that is already registered, or has no onEvent method, is left as it is.
	 */
	public static void registEventBus(Object subscriber) {
		if (!getDefault().isRegistered(subscriber)) {
			try {
				getDefault().register(subscriber);
			} catch (EventBusException e) {
				L.e(TAG, e.getMessage());
			}
		}
	}

	public static void unRegistEventBus(Object subscriber) {
		getDefault().unregister(subscriber);
	}
}
