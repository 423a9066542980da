/*
 * Gives each thread its own US-locale formatter for date and time text in yyyy-MM-dd HH:mm:ss
 * form, built once per thread on first get.
 */
package com.meltelio.utils;

import java.util.Locale;

final class JodaDateTimeFormatter extends ThreadLocal<org.joda.time.format.DateTimeFormatter> {
    JodaDateTimeFormatter() {
    }

    @Override
    protected final org.joda.time.format.DateTimeFormatter initialValue() {
        return createDateTimeFormatter();
    }

    private static org.joda.time.format.DateTimeFormatter createDateTimeFormatter() {
        return org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withLocale(Locale.US);
    }
}
