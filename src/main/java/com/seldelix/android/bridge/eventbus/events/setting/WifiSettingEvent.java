package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;

//WIFI通知
public class WifiSettingEvent extends EventBase {
}
