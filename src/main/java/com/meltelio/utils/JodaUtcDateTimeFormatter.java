/*
 * Gives each thread its own US-locale yyyy-MM-dd HH:mm:ss formatter fixed to UTC, built once per
 * thread on first get.
 */
package com.meltelio.utils;

import java.util.Locale;

final class JodaUtcDateTimeFormatter extends ThreadLocal<org.joda.time.format.DateTimeFormatter> {
    JodaUtcDateTimeFormatter() {
    }

    @Override
    protected final org.joda.time.format.DateTimeFormatter initialValue() {
        return createUtcDateTimeFormatter();
    }

    private static org.joda.time.format.DateTimeFormatter createUtcDateTimeFormatter() {
        // withZone makes parsing read the text as UTC and printing convert the instant to UTC
        // first.
        return org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withLocale(Locale.US).withZone(org.joda.time.DateTimeZone.UTC);
    }
}
