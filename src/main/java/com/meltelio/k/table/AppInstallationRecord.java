package com.meltelio.k.table;

import android.database.Cursor;

import com.meltelio.cache.record.SyncedRecord;
import com.meltelio.utils.DateUtils;

final class AppInstallationRecord extends SyncedRecord {
  private final String label;
  private final String packageName;
  private final String version;
  private final String action;
  private final String date;
  private final String eventTime;
  private final String versionName;

  AppInstallationRecord(Cursor cursor) {
    super(cursor);
    this.label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
    this.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package"));
    this.version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
    this.action = cursor.getString(cursor.getColumnIndexOrThrow("action"));
    this.date = Long.toString(
        DateUtils.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("date"))).getMillis() / 1000);
    this.eventTime = Long.toString(
        DateUtils.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("event_time"))).getMillis() / 1000);
    this.versionName = cursor.getString(cursor.getColumnIndexOrThrow("version_name"));
  }

  @Override
  public final String[] getColumns() {
    return new String[] {
        label,
        packageName,
        version,
        action,
        date,
        eventTime,
        versionName,
    };
  }
}
