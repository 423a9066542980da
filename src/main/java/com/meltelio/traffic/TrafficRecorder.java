/*
 * Turns per-network traffic counters into logged usage. Network callbacks, refresh() and
 * flushSnapshot() all go through saveSnapshot. It reads current counters from the SnapshotSource
 * and stores them in the TrafficSnapshotManager as the new baseline. It then combines each key
 * with the previous baseline, optionally runs the result through the SnapshotFixer with the
 * current network type, and merges it into the TrafficLogger. The shared networkType field tags
 * each batch and is updated only after saving, so the batch goes to the network it was counted on;
 * each save ends by posting RefreshEvent.Event.
 */
package com.meltelio.traffic;

import android.content.Context;

import com.google.common.annotations.VisibleForTesting;
import com.meltelio.networkstate.NetworkStateCallbacks;
import com.meltelio.traffic.logging.FixContext;
import com.meltelio.traffic.logging.SnapshotFixer;
import com.meltelio.traffic.logging.TrafficLogger;
import com.meltelio.traffic.logging.TrafficSnapshot;
import com.meltelio.traffic.logging.TrafficSnapshotManager;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;
import com.meltelio.utils.logging.BaseLogger;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.c;

public class TrafficRecorder extends BaseLogger implements NetworkStateCallbacks, TrafficRefresher {
    private final Context context;
    protected final c eventBus;
    @Nullable
    protected final SnapshotFixer mapper;
    /**
     * Starts as UNKNOWN, so saves made before any connect callback or refreshNetworkType call are
     * tagged UNKNOWN.
     */
    private NetworkType networkType = NetworkType.UNKNOWN;
    private final TrafficLogger logSink;
    private final TrafficSnapshotManager statsCollector;
    private final SnapshotSource snapshotSupplier;

    public TrafficRecorder(TrafficSnapshotManager statsCollector, TrafficInfo snapshots, TrafficLogger sink, Context context, c eventBus) {
        super(snapshots.getVersion());
        this.statsCollector = statsCollector;
        this.logSink = sink;
        this.mapper = snapshots.getLastLog();
        this.snapshotSupplier = snapshots.getSnapshot();
        this.context = context;
        this.eventBus = eventBus;
    }

    public final void refreshNetworkType() {
        this.networkType = NetworkUtils.getNetworkType(this.context);
    }

    public final void flushSnapshot() {
        saveSnapshot();
    }

    @Override
    public final void onWifiConnected() {
        // Saving first closes the batch under the old network type; swapping these two lines would
        // tag the earlier traffic as Wi-Fi.
        saveSnapshot();
        this.networkType = NetworkType.WIFI;
    }

    @Override
    public final void onWifiDisconnected() {
    }

    @Override
    public final void onMobileConnected() {
        saveSnapshot();
        // Unlike the Wi-Fi case, the new type is read from NetworkUtils instead of being set to a
        // constant.
        this.networkType = NetworkUtils.getNetworkType(this.context);
    }

    @Override
    public final void onMobileDisconnected() {
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void addListeners(RefreshListener... listeners) {
        // Listeners are held by the logger, not by this class.
        this.logSink.addListeners(listeners);
    }

    @Override
    public final boolean refresh() {
        saveSnapshot();
        new FixContext(this.networkType);
        this.logSink.flush();
        return true;
    }

    /**
     * Stores the current counters and logs their difference to the previously stored ones.
     */
    @VisibleForTesting
    protected final synchronized void saveSnapshot() {
        Map<TrafficKey, TrafficSnapshot> currentSnapshot = this.snapshotSupplier.getSnapshotsByNetworkType();
        Map<TrafficKey, TrafficSnapshot> previousSnapshot = this.statsCollector.getSnapshot();
        this.statsCollector.setSnapshot(currentSnapshot);
        // On the first save no baseline exists yet, so the counters are only stored and nothing is
        // logged, though the event is still posted.
        if (previousSnapshot != null) {
            FixContext fixContext = new FixContext(this.networkType);
            Map<TrafficKey, TrafficSnapshot> subtractedSnapshots = new HashMap<>();
            for (Map.Entry<TrafficKey, TrafficSnapshot> currentEntry : currentSnapshot.entrySet()) {
                TrafficSnapshot snapshot = currentEntry.getValue();
                TrafficKey type = currentEntry.getKey();
                TrafficSnapshot previous = previousSnapshot.get(type);
                if (previous == null) {
                    // A key absent from the baseline is combined with an empty snapshot; keys
                    // present only in the baseline are dropped.
                    previous = new TrafficSnapshot();
                }
                subtractedSnapshots.put(type, TrafficSnapshot.merge(snapshot, previous));
            }
            Map<TrafficKey, TrafficSnapshot> fixedSnapshot = this.mapper != null
                    ? this.mapper.fix(subtractedSnapshots, fixContext) : subtractedSnapshots;
            this.logSink.mergeSnapshot(fixedSnapshot);
        }
        this.eventBus.d(RefreshEvent.Event);
    }
}
