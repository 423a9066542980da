/*
 * Turns network-state callbacks into traffic snapshots. On connect, on Wi-Fi connect, on
 * recordNetworkState and on flushSnapshot it reads current per-type usage from the configured
 * source and stores it as the new snapshot. It then merges the difference against the previous
 * snapshot into the TrafficLogger. The network type held here tags each merged batch through a
 * SnapshotContext, and an optional TrafficFixer can rewrite the batch before it is merged.
 */
package com.meltelio.network.traffic;

import android.content.Context;

import com.google.common.annotations.VisibleForTesting;
import com.meltelio.network.NetworkStateListener;
import com.meltelio.network.traffic.logging.AppTrafficMap;
import com.meltelio.network.traffic.logging.SnapshotContext;
import com.meltelio.network.traffic.logging.TrafficFixer;
import com.meltelio.network.traffic.logging.TrafficLogger;
import com.meltelio.network.traffic.logging.TrafficSnapshotManager;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkTypeDetector;
import com.meltelio.utils.network.BaseNetworkListener;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Takes traffic snapshots from the configured source when the network state changes and logs the
 * usage since the previous snapshot.
 */
public class TrafficSnapshotLogger extends BaseNetworkListener implements NetworkStateListener, TrafficEventLogger {
  private final TrafficSnapshotManager logger;
  private final TrafficLogger logSink;
  @Nullable
  protected final TrafficFixer filter;
  private final TrafficUsageSource usageSource;
  private final Context context;
  protected final org.greenrobot.eventbus.f eventBus;

  public TrafficSnapshotLogger(
      TrafficSnapshotManager logger,
      TrafficConfig trafficConfig,
      TrafficLogger logSink,
      Context context,
      org.greenrobot.eventbus.f eventBus) {
    // The config's type goes to the base listener; the source and fixer are read from the config
    // once here, not on each snapshot.
    super(trafficConfig.getType());
    this.logger = logger;
    this.logSink = logSink;
    this.filter = trafficConfig.getListener();
    this.usageSource = trafficConfig.getSource();
    this.context = context;
    this.eventBus = eventBus;
  }

  @Override
  public final void onChanged() {

  }

  @Override
  public final void onConnected() {
    // The snapshot runs before the type is re-detected, so usage gathered before the connection
    // change is tagged with the previous network type.
    snapshotTraffic();
    refreshNetworkType();
  }

  @Override
  public final void onWifiConnected() {
    snapshotTraffic();
    // Set to WIFI directly after the snapshot, without running detection.
    networkType = NetworkType.WIFI;
  }

  @Override
  public final void onDisconnected() {

  }

  @Override
  public final boolean isListening() {
    return true;
  }

  @Override
  public final void logEvents(TrafficUsageListener... listeners) {
    logSink.addListeners(listeners);
  }

  @Override
  public final boolean recordNetworkState() {
    snapshotTraffic();
    // Snapshotting first merges the pending difference before the logger is flushed with the
    // current network type.
    logSink.flush(new SnapshotContext(networkType));
    return true;
  }

  /**
   * Stays UNKNOWN until a connect callback or refreshNetworkType sets it; snapshotTraffic reads it
   * to build each SnapshotContext.
   */
  private NetworkType networkType = NetworkType.UNKNOWN;

  @VisibleForTesting
  protected synchronized final void snapshotTraffic() {
    final Map<TrafficType, AppTrafficMap> uidBytesMapsNow = usageSource.getUsageMap();
    final Map<TrafficType, AppTrafficMap> uidBytesMapsBefore = logger.getSnapshot();
    // Saved before the difference is built, so the next call compares against this reading even if
    // the fixer or merge throws.
    logger.saveSnapshot(uidBytesMapsNow);
    // When there is no previous snapshot, as on the first call, nothing is merged and the call
    // only sets the baseline.
    if (uidBytesMapsBefore != null) {
      final Map<TrafficType, AppTrafficMap> uidBytesMapsDiff = new HashMap<>();
      AppTrafficMap uidBytesMapBefore;
      // Only types in the current reading are compared; a type absent from the previous snapshot
      // is compared against an empty map.
      for (Map.Entry<TrafficType, AppTrafficMap> entry : uidBytesMapsNow.entrySet()) {
        AppTrafficMap uidBytesMapNow = entry.getValue();
        TrafficType trafficType = entry.getKey();
        if ((uidBytesMapBefore = uidBytesMapsBefore.get(trafficType)) == null) {
          uidBytesMapBefore = new AppTrafficMap();
        }
        uidBytesMapsDiff.put(trafficType, AppTrafficMap.intersect(uidBytesMapNow, uidBytesMapBefore));
      }
      final SnapshotContext snapshotContext = new SnapshotContext(networkType);
      // Without a fixer the computed difference is merged unchanged.
      Map<TrafficType, AppTrafficMap> finalUidBytesMaps =
          filter == null ? uidBytesMapsDiff : filter.fix(uidBytesMapsDiff, snapshotContext);
      logSink.mergeSnapshot(finalUidBytesMaps, snapshotContext);
    }
    // Reached on every call, including the first, baseline-only one.
    eventBus.c(TrafficEventType.Event);
  }

  @Override
  public final void refreshNetworkType() {
    networkType = NetworkTypeDetector.detect(context);
  }

  @Override
  public final void flushSnapshot() {
    snapshotTraffic();
  }
}
