package com.sellarel.cloud.bridge.event;

/**
 * Posted on EventBus to close the open screens (on logout and on leaving the app).
 */
public class FinishActivityEvent {
}
