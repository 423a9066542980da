/*
 * Samples per-interface traffic counters from the spec's data source, both on the base interval
 * and on connectivity or VPN changes. Each sample is stored as the latest snapshot, and the
 * difference from the previous one is merged into the logger. The networkType field is shared
 * state: init and the connect callbacks update it, and it tags each logged difference.
 * refreshSnapshots is synchronized, so the periodic run, the callbacks and manual refreshes never
 * interleave their read-save-diff steps. A DataChangedEvent is posted on the bus after every
 * refresh.
 */
package com.meltelio.network.traffic;

import android.content.Context;

import com.google.common.annotations.VisibleForTesting;
import com.meltelio.network.NetworkConnectivityListener;
import com.meltelio.network.traffic.logging.TrafficLogger;
import com.meltelio.network.traffic.logging.TrafficSnapshot;
import com.meltelio.network.traffic.logging.TrafficSnapshotFixer;
import com.meltelio.network.traffic.logging.TrafficSnapshotManager;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;
import com.meltelio.utils.background.BackgroundFlexibleIntervalServiceBase;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class TrafficMonitorBase extends BackgroundFlexibleIntervalServiceBase implements NetworkConnectivityListener, DataRefreshManager
{
  protected final EventBus eventBus;
  @Nullable
  protected final TrafficSnapshotFixer snapshotFixer;
  private final Context context;
  private final TrafficDataSource dataSource;
  private final TrafficLogger logger;
  /**
   * Stays UNKNOWN until init or a connect callback runs, so diffs logged before then carry
   * UNKNOWN.
   */
  private NetworkType networkType = NetworkType.UNKNOWN;
  private final TrafficSnapshotManager snapshotManager;
  
  public TrafficMonitorBase(TrafficSnapshotManager paramTrafficSnapshotManager, TrafficDataSourceSpec paramTrafficDataSourceSpec, TrafficLogger paramTrafficLogger, Context paramContext, EventBus paramEventBus)
  {
    // The sampling interval comes from the data-source spec, so the choice of source also sets how
    // often run fires.
    super(paramTrafficDataSourceSpec.getMonitoringServiceBaseInterval());
    this.snapshotManager = paramTrafficSnapshotManager;
    this.logger = paramTrafficLogger;
    // May be null, in which case diffs go to the logger unchanged.
    this.snapshotFixer = paramTrafficDataSourceSpec.getSnapshotFixer();
    this.dataSource = paramTrafficDataSourceSpec.getDataSource();
    this.context = paramContext;
    this.eventBus = paramEventBus;
  }
  
  @Override
  public void addOnTrafficRefreshedListeners(DataRefreshManager.OnTrafficRefreshedListener... paramVarArgs)
  {
    this.logger.addListeners(paramVarArgs);
  }
  
  @Override
  public boolean callWithInitialState()
  {
    return true;
  }
  
  @Override
  public void init()
  {
    this.networkType = NetworkUtils.getNetworkType(this.context);
  }
  
  @Override
  public boolean manuallyRefresh()
  {
    refreshSnapshots();
    // Refreshes first so that the flush includes the traffic up to this moment.
    this.logger.flush(new TrafficSnapshot.TrafficSnapshotParameters(this.networkType));
    return true;
  }
  
  @Override
  public void onConnectedToMobile()
  {
    // Refreshing before updating networkType attributes traffic since the last sample to the
    // network that was active until now.
    refreshSnapshots();
    this.networkType = NetworkUtils.getNetworkType(this.context);
  }
  
  @Override
  public void onConnectedToWifi()
  {
    refreshSnapshots();
    // Same order as for mobile: pending traffic is charged to the previous type before WIFI is
    // set.
    this.networkType = NetworkType.WIFI;
  }
  
  @Override
  public void onNotConnectedToMobile() {}
  
  @Override
  public void onNotConnectedToWifi() {}

  // The tunnel's traffic is counted apart from the interfaces' own: take the counters at the change.
  @Override
  public void onVpnStateChanged(VpnTrafficCleaner$VpnStateChange vpnStateChange)
  {
    refreshSnapshots();
  }
  
  // Stores the current snapshots and logs the per-interface difference to the previous ones.
  @VisibleForTesting
  protected final synchronized void refreshSnapshots()
  {
    Map<NetworkInterface, TrafficSnapshot> currentSnapshots = this.dataSource.getNewtorkToSnapshotMapping();
    // Must be read before saveSnapshot, otherwise the current map would come back and every diff
    // would be zero.
    Map<NetworkInterface, TrafficSnapshot> lastSnapshots = this.snapshotManager.getSnapshot();
    this.snapshotManager.saveSnapshot(currentSnapshots);
    // On the very first refresh no previous snapshot exists, so the current one becomes the
    // baseline and nothing is logged. The event is still posted.
    if (lastSnapshots != null)
    {
      TrafficSnapshot.TrafficSnapshotParameters parameters = new TrafficSnapshot.TrafficSnapshotParameters(this.networkType);
      Map<NetworkInterface, TrafficSnapshot> diffSnapshots = new HashMap<>();
      // Iterates only current interfaces, so an interface that disappeared since the last sample
      // contributes no diff.
      for (Map.Entry<NetworkInterface, TrafficSnapshot> entry : currentSnapshots.entrySet())
      {
        TrafficSnapshot currentSnapshot = entry.getValue();
        NetworkInterface networkInterface = entry.getKey();
        TrafficSnapshot lastSnapshot = lastSnapshots.get(networkInterface);
        // An interface that is new since the last sample is diffed against an empty snapshot, so
        // its whole counter is counted as new traffic.
        if (lastSnapshot == null) {
          lastSnapshot = new TrafficSnapshot();
        }
        diffSnapshots.put(networkInterface, TrafficSnapshot.diff(currentSnapshot, lastSnapshot));
      }
      Map<NetworkInterface, TrafficSnapshot> loggedSnapshots = this.snapshotFixer != null ? this.snapshotFixer.fixDiffSnapshots(diffSnapshots, parameters) : diffSnapshots;
      this.logger.mergeSnapshot(loggedSnapshots, parameters);
    }
    // Posted on every refresh, including the baseline-only first one.
    this.eventBus.post(DataRefreshManager.DataChangedEvent.Event);
  }
  
  @Override
  public void run()
  {
    // Periodic path: refreshes without flushing the logger, unlike manuallyRefresh.
    refreshSnapshots();
  }
}
