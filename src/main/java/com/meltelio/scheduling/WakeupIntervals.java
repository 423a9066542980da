/*
 * Wake-up spacing as Joda durations in milliseconds: 12 * 60 * 60 * 1000 = 43,200,000 ms is half a
 * day.
 */
package com.meltelio.scheduling;

import org.joda.time.Duration;

final class WakeupIntervals {
    static final Duration halfDay = new Duration(12 * 60 * 60 * 1000);
    static final Duration hourly = new Duration(60 * 60 * 1000);
    static final Duration halfHour = new Duration(30 * 60 * 1000);
    static final Duration quarterHour = new Duration(15 * 60 * 1000);

    private WakeupIntervals(){}
}
