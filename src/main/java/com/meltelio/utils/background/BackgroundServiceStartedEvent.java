package com.meltelio.utils.background;

/**
 * Posted on the event bus each time the background service starts: whether the device's boot started it.
 */
public enum BackgroundServiceStartedEvent {
    FROM_BOOT,
    NOT_FROM_BOOT
}
