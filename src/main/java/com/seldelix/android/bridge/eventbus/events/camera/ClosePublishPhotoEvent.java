package com.seldelix.android.bridge.eventbus.events.camera;

/** 关闭采集页面，和草稿箱页面 */
public class ClosePublishPhotoEvent {
}
