/*
 * Converts one per-app traffic entry into a MinimalAppTrafficTable row for the TrafficDiff's
 * interval; TrafficStore.persistUsage applies it to every app in a diff.
 */
package com.meltelio.traffic.usage;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.utils.netstats.ByteCounts;
import com.meltelio.utils.netstats.DirectionalTraffic;
import com.meltelio.utils.netstats.TrafficDiff;

import java.util.Map;

final class SnapshotRowMapper implements Function<Map.Entry<String, DirectionalTraffic>, ContentValues> {
    final TrafficDiff diff;
    final TrafficStore store;

    SnapshotRowMapper(TrafficStore store, TrafficDiff diff) {
        this.store = store;
        this.diff = diff;
    }

    private ContentValues toValues(Map.Entry<String, DirectionalTraffic> entry) {
        DirectionalTraffic traffic = (DirectionalTraffic) entry.getValue();
        ByteCounts outgoing = traffic.getOutgoing();
        ByteCounts incoming = traffic.getIncoming();
        // Incoming rx and tx are summed into one value and outgoing rx and tx into another,
        // followed by two zeros; for example, incoming rx 100 and tx 20 give 120.
        return MinimalAppTrafficTable.buildValues(this.diff.getInterval().d(), this.diff.getInterval().e(), (String) entry.getKey(), incoming.getRxBytes() + incoming.getTxBytes(), outgoing.getRxBytes() + outgoing.getTxBytes(), 0, 0);
    }

    public final ContentValues apply(Map.Entry<String, DirectionalTraffic> x0) {
        return toValues(x0);
    }
}
