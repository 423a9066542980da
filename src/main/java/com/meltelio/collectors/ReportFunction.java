/*
 * Turns each collector into a PerfReport carrying the owning task's timestamps plus charging and
 * connection flags.
 */
package com.meltelio.collectors;

import com.google.common.base.Function;
import com.meltelio.analytics.metrics.PerfReport;

import javax.annotation.Nullable;

final class ReportFunction implements Function {
  final ReportTask task;

  ReportFunction(ReportTask job) {
    this.task = job;
  }

  @Nullable
  public final Object apply(@Nullable Object collector) {
    return convert((Collector) collector);
  }

  @Nullable
  private PerfReport convert(@Nullable Collector input) {
    // A null collector yields a null report; collect() runs here, during conversion.
    return input == null ? null
        : this.task.instrumentation.reporter.createReport(
            this.task.now, input.getType(), this.task.lastTime, this.task.charging, this.task.connected, input.collect());
  }
}
