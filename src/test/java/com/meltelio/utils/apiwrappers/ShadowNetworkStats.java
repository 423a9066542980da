package com.meltelio.utils.apiwrappers;

import android.app.usage.NetworkStats;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A query result of ShadowNetworkStatsManager: it gives its buckets one by one, where the real one reads them
 * from a session with the system service. Named in robolectric.properties, for every test.
 */
@Implements(NetworkStats.class)
public class ShadowNetworkStats {
  private List<NetworkStats.Bucket> buckets = new ArrayList<>();
  private int next;

  static NetworkStats of(List<NetworkStats.Bucket> buckets) {
    NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class,
        ClassParameter.from(Context.class, null), ClassParameter.from(NetworkTemplate.class, null),
        ClassParameter.from(int.class, 0), ClassParameter.from(long.class, 0L), ClassParameter.from(long.class, 0L),
        ClassParameter.from(INetworkStatsService.class, null));
    ShadowNetworkStats shadow = Shadow.extract(stats);
    shadow.buckets = buckets;
    return stats;
  }

  static NetworkStats.Bucket bucket(int uid, int state, long startTime, long endTime, long rxBytes, long txBytes) {
    NetworkStats.Bucket bucket = new NetworkStats.Bucket();
    ReflectionHelpers.setField(bucket, "mUid", uid);
    ReflectionHelpers.setField(bucket, "mState", state);
    ReflectionHelpers.setField(bucket, "mBeginTimeStamp", startTime);
    ReflectionHelpers.setField(bucket, "mEndTimeStamp", endTime);
    ReflectionHelpers.setField(bucket, "mRxBytes", rxBytes);
    ReflectionHelpers.setField(bucket, "mTxBytes", txBytes);
    return bucket;
  }

  static void addBytes(NetworkStats.Bucket bucket, long rxBytes, long txBytes) {
    ReflectionHelpers.setField(bucket, "mRxBytes", bucket.getRxBytes() + rxBytes);
    ReflectionHelpers.setField(bucket, "mTxBytes", bucket.getTxBytes() + txBytes);
  }

  @Implementation
  protected void __constructor__(Context context, NetworkTemplate template, int flags, long startTimestamp,
      long endTimestamp, INetworkStatsService statsService) {
    // no session with the system service: the buckets are given by ShadowNetworkStatsManager
  }

  @Implementation
  protected boolean hasNextBucket() {
    return next < buckets.size();
  }

  @Implementation
  protected boolean getNextBucket(NetworkStats.Bucket bucketOut) {
    if (bucketOut == null || !hasNextBucket()) {
      return false;
    }
    NetworkStats.Bucket bucket = buckets.get(next++);
    copyBucket(bucket, bucketOut, "mUid", "mTag", "mState", "mDefaultNetworkStatus", "mMetered", "mRoaming",
        "mBeginTimeStamp", "mEndTimeStamp", "mRxBytes", "mRxPackets", "mTxBytes", "mTxPackets");
    return true;
  }

  private static void copyBucket(NetworkStats.Bucket from, NetworkStats.Bucket to, String... fields) {
    for (String field : fields) {
      Object value = ReflectionHelpers.getField(from, field);
      ReflectionHelpers.setField(to, field, value);
    }
  }
}
