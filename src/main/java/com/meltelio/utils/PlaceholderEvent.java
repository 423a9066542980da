package com.meltelio.utils;

/**
 * An event that is never posted: it gives UtilsModule a subscriber method, so that the EventBus index
 * always has an entry for it.
 */
public final class PlaceholderEvent {
}
