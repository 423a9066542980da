package com.meltelio.utils.apiwrappers;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system's NetworkStatsManager as a device gives it, which Robolectric lacks: the test adds the traffic that
 * the system counted (per network type, uid and state, at a time), and the queries that the app makes
 * (MeltelioNetworkStatsManager) sum it over the asked interval. Named in robolectric.properties, for every test.
 */
@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
  private final List<Usage> usages = new ArrayList<>();

  /**
   * The shadow of the context's NetworkStatsManager. Robolectric has no "netstats" system service, so that
   * getSystemService gives null; it is registered first, as it is always there on a device.
   */
  public static ShadowNetworkStatsManager of(Context context) {
    ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
        ReflectionHelpers.createNullProxy(INetworkStatsService.class));
    return Shadow.extract(context.getSystemService(NetworkStatsManager.class));
  }

  /** Traffic of a uid on a network type (ConnectivityManager.TYPE_*), in a state (NetworkStats.Bucket.STATE_*). */
  public void addUsage(int networkType, int uid, int state, long timeMillis, long rxBytes, long txBytes) {
    usages.add(new Usage(networkType, uid, state, timeMillis, rxBytes, txBytes));
  }

  /** One bucket per uid and state, with the bytes of that network type counted between the two times. */
  @Implementation
  protected NetworkStats querySummary(int networkType, String subscriberId, long startTime, long endTime) {
    Map<List<Integer>, NetworkStats.Bucket> buckets = new LinkedHashMap<>();
    for (Usage usage : usages) {
      if (usage.isIn(networkType, startTime, endTime)) {
        List<Integer> key = List.of(usage.uid, usage.state);
        NetworkStats.Bucket bucket = buckets.get(key);
        if (bucket == null) {
          bucket = ShadowNetworkStats.bucket(usage.uid, usage.state, startTime, endTime, 0, 0);
          buckets.put(key, bucket);
        }
        ShadowNetworkStats.addBytes(bucket, usage.rxBytes, usage.txBytes);
      }
    }
    return ShadowNetworkStats.of(new ArrayList<>(buckets.values()));
  }

  /** The bytes of the whole device on that network type between the two times. */
  @Implementation
  protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
    NetworkStats.Bucket bucket = ShadowNetworkStats.bucket(NetworkStats.Bucket.UID_ALL, NetworkStats.Bucket.STATE_ALL,
        startTime, endTime, 0, 0);
    for (Usage usage : usages) {
      if (usage.isIn(networkType, startTime, endTime)) {
        ShadowNetworkStats.addBytes(bucket, usage.rxBytes, usage.txBytes);
      }
    }
    return bucket;
  }

  private static final class Usage {
    final int networkType;
    final int uid;
    final int state;
    final long timeMillis;
    final long rxBytes;
    final long txBytes;

    Usage(int networkType, int uid, int state, long timeMillis, long rxBytes, long txBytes) {
      this.networkType = networkType;
      this.uid = uid;
      this.state = state;
      this.timeMillis = timeMillis;
      this.rxBytes = rxBytes;
      this.txBytes = txBytes;
    }

    boolean isIn(int type, long startTime, long endTime) {
      return networkType == type && timeMillis >= startTime && timeMillis <= endTime;
    }
  }
}
