/*
 * Builds SQL statement text and converts between SQL date strings and Java or Joda date objects.
 * Each formatter is kept per thread in a ThreadLocal, since SimpleDateFormat is not thread-safe,
 * and every conversion fetches the calling thread's instance. The parse methods never throw on bad
 * input and return a fallback value instead. CommaBuilder joins the column clauses for both the
 * CREATE TABLE builder and the additive UPDATE builder. UpdateAddQuery pairs the UPDATE text with
 * its positional bind arguments.
 */
package com.meltelio.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SqlUtils {
    /**
     * Each field holds a separate formatter per thread, obtained through get() at every use.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateTimeFormatHolder();
    private static final ThreadLocal<DateTimeFormatter> dateTimeFormat = new JodaDateTimeFormatter();
    private static final ThreadLocal<DateTimeFormatter> dateOnlyFormat = new JodaDateFormatter();
    private static final ThreadLocal<DateTimeFormatter> utcDateTimeFormat = new JodaUtcDateTimeFormatter();

    /**
     * Each row of columns needs a name at index 0 and a type at index 1, and any further entries
     * are ignored. For example, table t with {{"id","INTEGER"},{"name","TEXT"}} gives CREATE TABLE
     * IF NOT EXISTS t (id INTEGER, name TEXT). Names and types are inserted exactly as given, with
     * no quoting.
     */
    public static String buildCreateTableStatement(String tableName, String[][] columns) {
        CommaBuilder columnList = new CommaBuilder();
        for (String[] strArr : columns) {
            columnList.append(strArr[0] + " " + strArr[1]);
        }
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s)", tableName, columnList);
    }

    public static String toSqlDateTimeString(Date date) {
        return dateFormat.get().format(date);
    }

    public static String toSqlDateTimeString(DateTime dateTime) {
        return dateTimeFormat.get().print(dateTime);
    }

    public static String toSqlDateString(DateTime dateTime) {
        return dateOnlyFormat.get().print(dateTime);
    }

    /**
     * Null or unparseable input returns the epoch, new Date(0), instead of throwing.
     */
    public static Date sqlDataToJavaDate(String dateTime) {
        try {
            return dateFormat.get().parse(dateTime);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    /**
     * On any parse failure this returns the current time, so the caller cannot tell a bad value
     * from one that parsed to now.
     */
    public static DateTime sqlDataToJavaDateTime(String dateTime) {
        try {
            return dateTimeFormat.get().parseDateTime(dateTime);
        } catch (Exception e) {
            return new DateTime();
        }
    }

    public static DateTime sqlDataToJavaUTCDateTime(String dateTime) {
        try {
            return utcDateTimeFormat.get().parseDateTime(dateTime);
        } catch (Exception e) {
            return new DateTime();
        }
    }

    /**
     * Builds an UPDATE that adds each map value to that column's current value. Bind arguments
     * follow the placeholder order: the column values in the map's iteration order, then
     * whereArgs. For example, {count: 2} on table t with where "id = ?" and args {7} gives UPDATE
     * t SET count = count + ? WHERE id = ? with ["2", "7"]. A null value or null where argument
     * throws from toString().
     */
    public static UpdateAddQuery updateAddStatement(String tableName, Map<String, Object> columns, String whereClause, Object[] whereArgs) {
        List<String> bindArgs = new ArrayList<>();
        CommaBuilder adds = new CommaBuilder();
        for (Map.Entry<String, Object> entry : columns.entrySet()) {
            adds.append(String.format("%s = %s + ?", entry.getKey(), entry.getKey()));
            bindArgs.add(entry.getValue().toString());
        }
        for (Object obj : whereArgs) {
            bindArgs.add(obj.toString());
        }
        String query = String.format("UPDATE %s SET %s WHERE %s", tableName, adds, whereClause);
        String[] bindArgsArray = new String[bindArgs.size()];
        bindArgs.toArray(bindArgsArray);
        return new UpdateAddQuery(query, bindArgsArray);
    }

    /**
     * Puts ", " only between appended pieces; if nothing was appended, toString() returns an empty
     * string.
     */
    public static class CommaBuilder {
        private boolean first = true;
        private StringBuilder builder = new StringBuilder();

        public CommaBuilder append(CharSequence text) {
            if (!this.first) {
                this.builder.append(", ");
            }
            this.first = false;
            this.builder.append(text);
            return this;
        }

        @Override
        public String toString() {
            return this.builder.toString();
        }
    }

    /**
     * Holds the UPDATE text and its bind arguments in placeholder order; the array is stored as
     * given, not copied.
     */
    public static class UpdateAddQuery {
        public final String[] bindArgs;
        public final String query;

        public UpdateAddQuery(String query, String[] bindArgs) {
            this.query = query;
            this.bindArgs = bindArgs;
        }
    }
}
