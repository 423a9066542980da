package com.meltelio.network.traffic.usage;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.storage.traffic.tables.TrafficTable;
import com.meltelio.utils.usage.UsageCounts;
import com.meltelio.utils.usage.UsageEntry;

import java.util.Map;

import org.a.a.t;

final class UsageRowFunction implements Function<Map.Entry<String, UsageEntry>, ContentValues> {
    final TrafficUsageManager owner;
    final t interval;

    UsageRowFunction(TrafficUsageManager trafficUsageManager, t interval) {
      owner = trafficUsageManager;
      this.interval = interval;
    }

    @Override
    public ContentValues apply(Map.Entry<String, UsageEntry> packageUsage) {
      UsageEntry usage = packageUsage.getValue();
      UsageCounts bgCounts = usage.getSecondary();
      UsageCounts fgCounts = usage.getPrimary();
      return TrafficTable.toRow(interval.a(), interval.b(), packageUsage.getKey(), fgCounts.getReceived(), fgCounts.getSent(), bgCounts.getReceived(), bgCounts.getSent());
    }
}
