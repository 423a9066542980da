/*
 * Runnable that sends one report per collector using a snapshot of time and device state, then
 * records that time as last reported.
 */
package com.meltelio.collectors;

import com.google.common.collect.Iterables;
import com.meltelio.analytics.metrics.PerfReport;

import org.a.a.s;

final class ReportTask implements Runnable {
  final PerfInstrumentation instrumentation;
  final s now;
  final long lastTime;
  final boolean charging;
  final boolean connected;

  ReportTask(PerfInstrumentation perfInstrumentation, s now, long lastTime, boolean charging, boolean connected) {
    this.instrumentation = perfInstrumentation;
    this.now = now;
    this.lastTime = lastTime;
    this.charging = charging;
    this.connected = connected;
  }

  public final void run() {
    // The transform is lazy, so each collect() runs only as send iterates.
    Iterable<PerfReport> metrics = Iterables.transform(this.instrumentation.collectors, new ReportFunction(this));
    this.instrumentation.reporter.send(metrics);
    // Reached only if send returns normally; an exception leaves the stored time unchanged.
    this.instrumentation.prefs.edit().putLong("last_time_reported", this.now.l()).apply();
  }
}
