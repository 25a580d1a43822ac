/*
 * Singleton that records named events as debug log lines through LogUtils, giving ad events their
 * own prefix so the two kinds can be told apart in the log.
 */
package com.selvatix.video.minecraft.bussiness.stats;

import com.selvatix.video.minecraft.utils.LogUtils;

/**
 * 统计事件。There is no statistics server here, so every event is written to the log.
 */
public class EventTracker {

    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void onEvent(String event) {
        LogUtils.debug("event: " + event);
    }

    public void onAdEvent(String event) {
        LogUtils.debug("ad event: " + event);
    }

    private EventTracker() {
    }
}
