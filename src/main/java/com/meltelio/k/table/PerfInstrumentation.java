package com.meltelio.k.table;

import android.content.Context;

import com.meltelio.cache.DatabaseHelper;
import com.meltelio.cache.DbThreadRunner;

/**
 * The event table of performance measurements, made with the time the app's process started.
 */
public class PerfInstrumentation extends EventTable {

  final long startTimeMillis;

  public PerfInstrumentation(
      Context context,
      DatabaseHelper dbHelper,
      com.google.gson.Gson gson,
      DbThreadRunner runner,
      long startTimeMillis) {
    super(context, dbHelper, gson, runner);
    this.startTimeMillis = startTimeMillis;
  }

  @Override
  public final String getTableName() {
    return "perf_instrumentation";
  }
}
