package com.meltelio.sync.traffic;

import android.database.Cursor;

import com.meltelio.cache.record.SyncedRecord;
import com.meltelio.utils.DateFormats;

import org.a.a.b_2;
import org.a.a.i;

final class AppTrafficRow extends SyncedRecord {
    final MinimalAppTrafficTable table;

    final b_2 start;
    final b_2 end;
    final String appName;
    final long mobileForegroundBytes;
    final long mobileBackgroundBytes;
    final long nonMobileForegroundBytes;
    final long nonMobileBackgroundBytes;

    public AppTrafficRow(final MinimalAppTrafficTable table, final Cursor cursor) {
        super(cursor);
        this.table = table;
        this.start = DateFormats.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("start_time"))).b(i.a());
        this.end = DateFormats.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))).b(i.a());
        this.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
        this.mobileForegroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_mobile_foreground"));
        this.mobileBackgroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_mobile_background"));
        this.nonMobileForegroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_non_mobile_foreground"));
        this.nonMobileBackgroundBytes = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_non_mobile_background"));
    }

    @Override
    public final String[] getColumns() {
        return new String[] { Long.toString(this.start.d()), Long.toString(this.end.d()), this.appName, Long.toString(this.mobileForegroundBytes), Long.toString(this.mobileBackgroundBytes), Long.toString(this.nonMobileForegroundBytes), Long.toString(this.nonMobileBackgroundBytes) };
    }
}
