/*
 * Converts one per-app traffic entry into a SnapshotAppTrafficTable row; TrafficStore.writeDay
 * applies it to each app, and the interval is fixed at construction and shared by every row.
 */
package com.meltelio.traffic.usage;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.utils.netstats.ByteCounts;
import com.meltelio.utils.netstats.DirectionalTraffic;

import java.util.Map;

import org.a.a.t;

final class UsageRowMapper implements Function<Map.Entry<String, DirectionalTraffic>, ContentValues> {
    final t interval;
    final TrafficStore store;

    UsageRowMapper(TrafficStore store, t interval) {
        this.store = store;
        this.interval = interval;
    }

    private ContentValues toValues(Map.Entry<String, DirectionalTraffic> entry) {
        DirectionalTraffic traffic = (DirectionalTraffic) entry.getValue();
        ByteCounts outgoing = traffic.getOutgoing();
        ByteCounts incoming = traffic.getIncoming();
        // Unlike SnapshotRowMapper, the four byte counts stay separate, in the order incoming rx,
        // incoming tx, outgoing rx, outgoing tx.
        return SnapshotAppTrafficTable.buildValues(this.interval.d(), this.interval.e(), (String) entry.getKey(), incoming.getRxBytes(), incoming.getTxBytes(), outgoing.getRxBytes(), outgoing.getTxBytes());
    }

    public final ContentValues apply(Map.Entry<String, DirectionalTraffic> x0) {
        return toValues(x0);
    }
}
