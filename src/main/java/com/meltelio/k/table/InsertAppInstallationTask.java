package com.meltelio.k.table;

import android.content.ContentValues;

import com.google.common.base.Optional;

import java.util.Date;

import org.joda.time.DateTime;

final class InsertAppInstallationTask implements Runnable {

  final AppInstallationTable table;
  final Optional<String> label;
  final String packageName;
  final Optional<Integer> version;
  final String action;
  final Date eventTime;
  final Optional<String> versionName;

  InsertAppInstallationTask(
      AppInstallationTable table,
      Optional<String> label,
      String packageName,
      Optional<Integer> version,
      String action,
      Date eventTime,
      Optional<String> versionName)
  {
    this.table = table;
    this.label = label;
    this.packageName = packageName;
    this.version = version;
    this.action = action;
    this.eventTime = eventTime;
    this.versionName = versionName;
  }

  @Override
  public final void run() {
    ContentValues values = AppInstallationTable.buildContentValues(
        label.orNull(),
        packageName,
        version.or(0),
        action,
        new DateTime(eventTime),
        versionName.or(""));
    table.getWritableDatabase().insertOrThrow(table.getTableName(), null, values);
  }
}
