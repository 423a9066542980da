/*
 * Guava function that turns one package's traffic entry into a ContentValues row for
 * MinimalAppTrafficTable. Every row it builds carries the same start and end times given at
 * construction. Each call reads the entry's foreground and background usage and passes their
 * totals to the table's row builder.
 */
package com.meltelio.network.traffic.logging;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.network.traffic.AppInteractivityUsage;
import com.meltelio.network.traffic.AppUsage;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;

import java.util.Map;

import org.joda.time.DateTime;

final class TrafficRowMapper implements Function {
    final DateTime end;
    final TrafficLogger logger;
    final DateTime start;

    TrafficRowMapper(TrafficLogger trafficLogger, DateTime start, DateTime end) {
        this.logger = trafficLogger;
        this.start = start;
        this.end = end;
    }

    @Override
    public Object apply(Object obj) {
        return toContentValues((Map.Entry) obj);
    }

    private ContentValues toContentValues(Map.Entry<String, AppInteractivityUsage> entry) {
        AppInteractivityUsage appTraffic = entry.getValue();
        AppUsage background = appTraffic.getBgUsage();
        AppUsage foreground = appTraffic.getFgUsage();
        // The foreground total is passed before the background total, and the last two figures are
        // always zero here.
        return MinimalAppTrafficTable.buildValues(this.start, this.end, entry.getKey(), foreground.getTotal(), background.getTotal(), 0L, 0L);
    }
}
