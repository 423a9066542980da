/*
 * Shared date-time helpers: ISO 8601 text with milliseconds and offset, a Los Angeles zone, and
 * values for the current moment in the default zone.
 */
package com.meltelio.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class DateTimeHelper {
    private static final DateTimeFormatter dateTimeFormatter;
    public static final DateTimeZone losAngelesZone;
    
    public static String format(final DateTime dateTime) {
        return DateTimeHelper.dateTimeFormatter.print(dateTime);
    }
    
    public static DateTime parse(final String s) {
        return DateTimeHelper.dateTimeFormatter.parseDateTime(s);
    }

    public static Duration today() {
        // Gives the default zone's UTC offset at this instant, not time elapsed today: a +05:30
        // zone yields 19,800,000 ms.
        return  Duration.millis(DateTimeZone.getDefault().getOffset(Instant.now()));
    }

    public static Interval currentInterval() {
        DateTime now = DateTime.now();
        // Runs from the start of today in the default zone up to now.
        return new Interval(now.withTimeAtStartOfDay(), now);
    }

    static {
        // The fallback is a fixed UTC-8 offset, which ignores daylight saving time.
        losAngelesZone = (DateTimeZone.getAvailableIDs().contains("America/Los_Angeles") ? DateTimeZone.forID("America/Los_Angeles") : DateTimeZone.forOffsetHours(-8));
        dateTimeFormatter = ISODateTimeFormat.dateTime();
    }
}
