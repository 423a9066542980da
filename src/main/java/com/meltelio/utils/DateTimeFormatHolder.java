/*
 * Gives each thread its own SimpleDateFormat, since that class is not thread-safe. Locale.US keeps
 * the "yyyy-MM-dd HH:mm:ss" output independent of the device locale.
 */
package com.meltelio.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class DateTimeFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected final SimpleDateFormat initialValue() {
        return createDateTimeFormat();
    }

    private static SimpleDateFormat createDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
