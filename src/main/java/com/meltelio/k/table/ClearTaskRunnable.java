package com.meltelio.k.table;

import com.facebook.common.stringformat.StringFormatUtil;

import org.joda.time.DateTime;

final class ClearTaskRunnable implements Runnable {

  final ClearTask task;

  ClearTaskRunnable(ClearTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    DateTime.now().withTimeAtStartOfDay().getMillis();
    task.table.getWritableDatabase().delete(
        task.table.getTableName(),
        StringFormatUtil.formatStrLocaleSafe(
            "%s = 1 AND %s < %d", "synced", "time", DateTime.now().withTimeAtStartOfDay().getMillis()),
        new String[0]
    );
    task.table.prefs.edit().putLong("last_time_cleared", org.joda.time.DateTimeUtils.currentTimeMillis()).apply();
    task.table.settings.vacuum();
  }
}
