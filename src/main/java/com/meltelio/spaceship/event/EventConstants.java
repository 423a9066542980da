/*
 * Holds one shared constant, a 10000-day Joda Duration (about 27 years) named as an infinite
 * timeout.
 */
package com.meltelio.spaceship.event;

public class EventConstants {

    public final static org.joda.time.Duration INFINITE_TIMEOUT = org.joda.time.Duration.standardDays(10000L);
}
