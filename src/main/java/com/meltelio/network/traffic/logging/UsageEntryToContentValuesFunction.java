package com.meltelio.network.traffic.logging;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.network.traffic.AppInteractivityUsage;
import com.meltelio.network.traffic.NetworkInterface;

import java.util.Map;

/**
 * One app's usage in a snapshot of a network interface, as a row of a TrafficSnapshotTable.
 */
final class UsageEntryToContentValuesFunction implements Function<Map.Entry<String, AppInteractivityUsage>, ContentValues> {
    final TrafficSnapshotTable table;
    final NetworkInterface networkInterface;

    UsageEntryToContentValuesFunction(TrafficSnapshotTable table, NetworkInterface networkInterface) {
        this.table = table;
        this.networkInterface = networkInterface;
    }

    @Override
    public ContentValues apply(Map.Entry<String, AppInteractivityUsage> entry) {
        return TrafficSnapshotTable.usageToContentValues(entry.getKey(), entry.getValue(), networkInterface);
    }
}
