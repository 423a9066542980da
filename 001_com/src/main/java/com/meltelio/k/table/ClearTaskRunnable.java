package com.meltelio.k.table;

import com.facebook.common.stringformat.StringFormatUtil;

import org.a.a.b_2;

final class ClearTaskRunnable implements Runnable {

  final ClearTask task;

  ClearTaskRunnable(ClearTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    b_2.a().J_().d();
    task.table.getWritableDatabase().delete(
        task.table.getTableName(),
        StringFormatUtil.formatStrLocaleSafe(
            "%s = 1 AND %s < %d", "synced", "time", b_2.a().J_().d()),
        new String[0]
    );
    task.table.prefs.edit().putLong("last_time_cleared", org.a.a.f.a()).apply();
    task.table.settings.vacuum();
  }
}
