/*
 * Holds per-thread date formatters and helpers that print and parse dates in fixed patterns, plus
 * a builder for a CREATE TABLE statement. Each method takes its formatter from a ThreadLocal, so
 * each thread lazily builds and reuses its own instance.
 */
package com.meltelio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormats;
    private static final ThreadLocal<org.joda.time.format.DateTimeFormatter> jodaDateFormatters;
    private static final ThreadLocal<org.joda.time.format.DateTimeFormatter> jodaDateTimeFormatters;
    private static final ThreadLocal<org.joda.time.format.DateTimeFormatter> utcDateTimeFormatters;

    /**
     * Each row gives a column name at index 0 and a type at index 1, joined by a space; extra
     * entries are ignored and a shorter row throws ArrayIndexOutOfBoundsException.
     */
    public static String createTableSql(String table, String[][] columns) {
        CommaJoiner cols = new CommaJoiner();
        for (String[] column : columns) {
            cols.append(column[0] + " " + column[1]);
        }
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s)", new Object[]{table, cols});
    }

    public static String formatDate(Date date) {
        return dateTimeFormats.get().format(date);
    }

    public static String formatDateTime(org.joda.time.DateTime dateTime) {
        return jodaDateTimeFormatters.get().print(dateTime);
    }

    public static String formatDay(org.joda.time.DateTime dateTime) {
        return jodaDateFormatters.get().print(dateTime);
    }

    /**
     * Any exception, such as text not matching yyyy-MM-dd HH:mm:ss, yields the current time, so
     * callers cannot tell a failed parse from a real instant.
     */
    public static org.joda.time.DateTime parseDateTime(String dateTimeString) {
        try {
            return jodaDateTimeFormatters.get().parseDateTime(dateTimeString);
        } catch (Exception e) {
            return new org.joda.time.DateTime();
        }
    }

    /**
     * Text is read as UTC, but the fallback on failure is now in the default zone.
     */
    public static org.joda.time.DateTime parseUtcDateTime(String dateTimeString) {
        try {
            return utcDateTimeFormatters.get().parseDateTime(dateTimeString);
        } catch (Exception e) {
            return new org.joda.time.DateTime();
        }
    }

    static {
        dateTimeFormats = new DateTimeFormatHolder();
        jodaDateTimeFormatters = new JodaDateTimeFormatter();
        jodaDateFormatters = new JodaDateFormatter();
        utcDateTimeFormatters = new JodaUtcDateTimeFormatter();
    }

    /** From the start of today to now. */
    public static org.joda.time.Interval today() {
        // Reading the clock once keeps both ends from the same instant and zone.
        org.joda.time.DateTime now = org.joda.time.DateTime.now();
        return new org.joda.time.Interval(now.withTimeAtStartOfDay(), now);
    }
}
