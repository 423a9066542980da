package com.meltelio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormats;
    private static final ThreadLocal<org.a.a.e.c_2> jodaDateFormatters;
    private static final ThreadLocal<org.a.a.e.c_2> jodaDateTimeFormatters;
    private static final ThreadLocal<org.a.a.e.c_2> utcDateTimeFormatters;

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

    public static String formatDateTime(org.a.a.b_2 dateTime) {
        return jodaDateTimeFormatters.get().a(dateTime);
    }

    public static String formatDay(org.a.a.b_2 dateTime) {
        return jodaDateFormatters.get().a(dateTime);
    }

    public static org.a.a.b_2 parseDateTime(String dateTimeString) {
        try {
            return jodaDateTimeFormatters.get().b(dateTimeString);
        } catch (Exception e) {
            return new org.a.a.b_2();
        }
    }

    public static org.a.a.b_2 parseUtcDateTime(String dateTimeString) {
        try {
            return utcDateTimeFormatters.get().b(dateTimeString);
        } catch (Exception e) {
            return new org.a.a.b_2();
        }
    }

    static {
        dateTimeFormats = new DateTimeFormatHolder();
        jodaDateTimeFormatters = new JodaDateTimeFormatter();
        jodaDateFormatters = new JodaDateFormatter();
        utcDateTimeFormatters = new JodaUtcDateTimeFormatter();
    }
}
