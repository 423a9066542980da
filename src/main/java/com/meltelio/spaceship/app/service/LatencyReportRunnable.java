/*
 * Runnable that starts one latency test on the given ConnectionLatencyReporter, holding no state
 * besides that reporter.
 */
package com.meltelio.spaceship.app.service;

final class LatencyReportRunnable implements Runnable {

  final ConnectionLatencyReporter reporter;

  LatencyReportRunnable(ConnectionLatencyReporter connectionLatencyReporter) {
    reporter = connectionLatencyReporter;
  }

  @Override
  public final void run() {
    reporter.runLatencyTest();
  }
}
