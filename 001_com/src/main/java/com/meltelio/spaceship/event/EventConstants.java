package com.meltelio.spaceship.event;

/**
 * Holds shared event constants only; final, so it cannot be subclassed.
 */
public final class EventConstants {
    /**
     * The default value that is used in the case of not having a specific timeout value.
     */
    public static final org.a.a.m DEFAULT_TIMEOUT = org.a.a.m.a(10000L);
}
