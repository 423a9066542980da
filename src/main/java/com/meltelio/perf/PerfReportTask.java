package com.meltelio.perf;

import com.meltelio.storage.table.PerfInstrumentationTable;

import org.joda.time.Instant;

/**
 * One report of PerfInstrumentationReporter, run on its executor: what each collector measured since the last
 * report goes into the perf table with the VPN states, then the report's time is kept as the last one.
 */
final class PerfReportTask implements Runnable {
    private final PerfInstrumentationReporter reporter;
    private final Instant now;
    private final long lastReport;
    private final boolean isLocalVpnRunning;
    private final boolean isRemoteVpnRunning;

    PerfReportTask(PerfInstrumentationReporter reporter, Instant now, long lastReport, boolean isLocalVpnRunning, boolean isRemoteVpnRunning) {
        this.reporter = reporter;
        this.now = now;
        this.lastReport = lastReport;
        this.isLocalVpnRunning = isLocalVpnRunning;
        this.isRemoteVpnRunning = isRemoteVpnRunning;
    }

    @Override
    public void run() {
        long reportTime = now.getMillis();
        PerfInstrumentationTable table = reporter.table;
        for (PerfInstrumentationReporter.PerfInstrumentationCollector collector : reporter.collectors) {
            table.addMetric(collector.getMetric(), collector.getData(), lastReport, reportTime, isLocalVpnRunning, isRemoteVpnRunning);
        }
        reporter.preferences.edit().putLong("last_time_reported", reportTime).apply();
    }
}
