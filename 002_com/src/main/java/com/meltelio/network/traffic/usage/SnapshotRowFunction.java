package com.meltelio.network.traffic.usage;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.storage.traffic.tables.TrafficDatabase;
import com.meltelio.utils.usage.UsageCounts;
import com.meltelio.utils.usage.UsageEntry;
import com.meltelio.utils.usage.UsageMap;

import java.util.Map;

import org.a.a.b_2;

final class SnapshotRowFunction implements Function<Map.Entry<String, UsageEntry>, ContentValues> {
    final TrafficUsageManager owner;
    final UsageMap database;

    SnapshotRowFunction(TrafficUsageManager trafficUsageManager, UsageMap database) {
      owner = trafficUsageManager;
      this.database = database;
    }

    @Override
    public ContentValues apply(Map.Entry<String, UsageEntry> packageUsage) {
      UsageEntry usage = packageUsage.getValue();
      UsageCounts bgCounts = usage.getSecondary();
      UsageCounts fgCounts = usage.getPrimary();
      b_2 start = database.getInterval().a();
      b_2 end = database.getInterval().b();
      String packageName = packageUsage.getKey();

      long bytesFg = fgCounts.getReceived() + fgCounts.getSent();
      long bytesBg = bgCounts.getReceived() + bgCounts.getSent();

      return TrafficDatabase.toRow(start, end,
          packageName,
          bytesFg,
          bytesBg,
          0,
          0);
    }
}
