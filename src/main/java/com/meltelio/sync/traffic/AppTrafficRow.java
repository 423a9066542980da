/*
 * Wraps one row of the minimal traffic table as a synced record. The constructor copies the start
 * and end times, the app name and four mobile/non-mobile, foreground/background byte counters from
 * the cursor's current position. getColumns then flattens these back into strings in a fixed
 * order.
 */
package com.meltelio.sync.traffic;

import android.database.Cursor;

import com.meltelio.cache.record.SyncedRecord;
import com.meltelio.utils.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

final class AppTrafficRow extends SyncedRecord {
    final MinimalAppTrafficTable table;

    final DateTime start;
    final DateTime end;
    final String appName;
    final long mobileForegroundBytes;
    final long mobileBackgroundBytes;
    final long nonMobileForegroundBytes;
    final long nonMobileBackgroundBytes;

    public AppTrafficRow(final MinimalAppTrafficTable table, final Cursor cursor) {
        super(cursor);
        this.table = table;
        // Stored text is parsed as UTC and then moved to the device's default zone, so the fields
        // read as local time but the instant stays the same; getColumns uses getMillis, which does
        // not depend on the zone.
        this.start = DateUtils.parseUtcDateTime(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))).withZone(DateTimeZone.getDefault());
        this.end = DateUtils.parseUtcDateTime(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))).withZone(DateTimeZone.getDefault());
        this.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
        this.mobileForegroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_mobile_foreground"));
        this.mobileBackgroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_mobile_background"));
        this.nonMobileForegroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_non_mobile_foreground"));
        this.nonMobileBackgroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_non_mobile_background"));
    }

    @Override
    public final String[] getColumns() {
        // Positions are fixed: start millis, end millis, app name, mobile foreground, mobile
        // background, non-mobile foreground, non-mobile background; anything reading this array by
        // index relies on that order.
        return new String[] { Long.toString(this.start.getMillis()), Long.toString(this.end.getMillis()), this.appName, Long.toString(this.mobileForegroundBytes), Long.toString(this.mobileBackgroundBytes), Long.toString(this.nonMobileForegroundBytes), Long.toString(this.nonMobileBackgroundBytes) };
    }
}
