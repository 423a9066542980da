/*
 * Gives each thread its own US-locale formatter for day-only text such as yyyy-MM-dd, built once
 * per thread on first get.
 */
package com.meltelio.utils;

import java.util.Locale;

final class JodaDateFormatter extends ThreadLocal<org.joda.time.format.DateTimeFormatter> {
    JodaDateFormatter() {
    }

    @Override
    protected final org.joda.time.format.DateTimeFormatter initialValue() {
        return createDateFormatter();
    }

    private static org.joda.time.format.DateTimeFormatter createDateFormatter() {
        // The fixed US locale keeps output independent of the device language.
        return org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd").withLocale(Locale.US);
    }
}
