/*
 * Turns one per-name traffic entry into database row values for a fixed start-to-end window, so
 * Guava can map a snapshot's entries to rows.
 */
package com.meltelio.traffic.logging;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.traffic.InteractivityTraffic;
import com.meltelio.traffic.RxTxBytes;

import java.util.Map;

final class SnapshotEntryConverter implements Function<Map.Entry<String, InteractivityTraffic>, ContentValues> {
    final TrafficLogger logger;
    final org.joda.time.DateTime start;
    final org.joda.time.DateTime end;

    SnapshotEntryConverter(TrafficLogger logger, org.joda.time.DateTime start, org.joda.time.DateTime end) {

        this.logger = logger;
        this.start = start;
        this.end = end;
    }

    private ContentValues toContentValues(Map.Entry<String, InteractivityTraffic> logEntry) {

        InteractivityTraffic traffic = logEntry.getValue();
        RxTxBytes bgTraffic = traffic.getBackground();
        RxTxBytes fgTraffic = traffic.getForeground();
        // Stores the foreground and background totals under the entry's name for this window; the
        // two trailing values are passed as zero.
        return MinimalAppTrafficTable.buildValues(start, end, logEntry.getKey(), fgTraffic.getTotal(), bgTraffic.getTotal(), 0L, 0L);

    }

    @Override
    public final ContentValues apply(Map.Entry<String, InteractivityTraffic> from) {

        return toContentValues(from);
    }
}
