/*
 * Samples system traffic counters, diffs each sample against a kept baseline snapshot, and passes
 * the diff to a logger and registered listeners. run hands a RefreshTask to an executor, and
 * connect callbacks and VPN state changes go straight into handleVpnStateChange. init must run
 * first: it picks the collection method and traffic source, sets the interval, builds the
 * LatestSnapshotManager baseline and replays any persisted snapshot. The collection method,
 * traffic source and snapshot manager are shared state, rebuilt when the method changes, and diff
 * computation and listener notification are synchronized on the monitor.
 */
package com.meltelio.network.traffic;

import android.content.Context;
import android.os.DeadObjectException;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.meltelio.network.NetworkStateListener;
import com.meltelio.network.traffic.SystemTrafficPersistence.SavedSnapshot;
import com.meltelio.network.traffic.VpnTrafficCleaner.VpnStateChange;
import com.meltelio.network.traffic.fixer.NonMobileTrafficFixer;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;
import com.meltelio.utils.ThreadedSerialExecutor;
import com.meltelio.utils.background.BackgroundFlexibleIntervalServiceBase;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SystemTrafficMonitor extends BackgroundFlexibleIntervalServiceBase implements NetworkStateListener, DataRefreshManager {
    private static final String TAG = SystemTrafficMonitor.class.getName();
    private final TrafficCollectionMethodManager collectionMethodManager;
    /**
     * Written by updateCollectionMethod and read by every diff, log and listener call, so each
     * diff is tagged with the method that produced it.
     */
    private volatile TrafficCollectionMethod collectionMethod;
    private final Context context;
    /**
     * Appended by addDiffListeners and walked by notifyDiffListeners in insertion order.
     */
    private final List<DiffListener> diffListeners = new ArrayList();
    /**
     * Stays absent until setDiffer is called. While absent, computeDiffParams returns absent, no
     * diff is reported and the baseline is not advanced. restoreSnapshot also skips its extra
     * diff.
     */
    private Optional<SystemTrafficDiffer> differ = Optional.absent();
    private final Executor executor;
    /**
     * Set only at the end of init. Connect callbacks before that point are ignored.
     */
    private boolean initialized = false;
    private final TrafficLogger logger;
    private final NonMobileTrafficFixer nonMobileFixer;
    private final SoftErrorHelper softErrorHelper;
    private final SharedUidProcessStatsBundler processStatsBundler;
    private final SystemTrafficPersistence persistence;
    /**
     * Null until init or the first updateCollectionMethod call, so getLatestSnapshot must not be
     * called before init.
     */
    private LatestSnapshotManager snapshotManager;
    private final TrafficStatsUtils trafficStatsUtils;
    private final TrafficUtils trafficUtils;
    private TrafficUtilsInterface trafficSource;

    @Inject
    @com.facebook.ultralight.Inject
    public SystemTrafficMonitor(Context context, SystemTrafficPersistence persistence, TrafficLogger logger, SoftErrorHelper softErrorHelper, SharedUidProcessStatsBundler processStatsBundler, NonMobileTrafficFixer nonMobileFixer, TrafficStatsUtils trafficStatsUtils, TrafficUtils trafficUtils, TrafficCollectionMethodManager collectionMethodManager) {
        // Starts with 6000, the same base interval init keeps for UID_STATS. init raises it to
        // 60000 for the other methods.
        super(6000);
        this.context = context;
        this.persistence = persistence;
        this.logger = logger;
        this.collectionMethodManager = collectionMethodManager;
        this.executor = ThreadedSerialExecutor.createWithDefaultExecutor();
        this.processStatsBundler = processStatsBundler;
        this.nonMobileFixer = nonMobileFixer;
        this.trafficStatsUtils = trafficStatsUtils;
        this.trafficUtils = trafficUtils;
        this.softErrorHelper = softErrorHelper;
    }

    /**
     * Counts DeadObjectExceptions across every computeDiffParams call and is never reset in this
     * class.
     */
    private int deadObjectCount = 0;

    @Override
    public void addOnTrafficRefreshedListeners(DataRefreshManager.OnTrafficRefreshedListener... listeners) {
        this.logger.addOnTrafficRefreshedListeners(listeners);
    }

    @Override
    public boolean manuallyRefresh() {
        return this.logger.manuallyRefresh();
    }

    @Override
    public void run() {
        // The refresh is not done inline here; each call queues a new RefreshTask on the executor.
        this.executor.execute(new RefreshTask(this));
    }

    @Override
    public void init() {
        // Must come first, because the interval, the new baseline and the snapshot restore all
        // depend on collectionMethod and trafficSource.
        updateCollectionMethod();
        // UID_STATS gets 6000. TRAFFIC_STATS, the only other outcome after the substitution in
        // updateCollectionMethod, gets 60000.
        setBaseInterval(this.collectionMethod == TrafficCollectionMethod.UID_STATS ? 6000 : 60000);
        // The baseline is the current reading. It must exist before restoreSnapshot, which diffs
        // the saved snapshot against it.
        this.snapshotManager = new LatestSnapshotManager(this.context, this.trafficSource);
        Optional<SavedSnapshot> snapshotContainer = this.persistence.popSnapshot();
        if (snapshotContainer.isPresent()) {
            restoreSnapshot(snapshotContainer.get());
        }
        this.initialized = true;
    }

    /**
     * Re-reads the method from the manager and points trafficSource at the matching reader. It
     * starts a new baseline only when the method differs from the previous call.
     */
    private void updateCollectionMethod() {
        boolean changed;
        TrafficCollectionMethod newCollectionMethod = this.collectionMethodManager.getTrafficCollectionMethod();
        // This monitor does not run with NETWORK_STATS_MANAGER, so that choice is reported as a
        // soft error and replaced by UID_STATS.
        if (newCollectionMethod == TrafficCollectionMethod.NETWORK_STATS_MANAGER) {
            this.softErrorHelper.reportSoftError("invalid_collection_in_monitor", null);
            newCollectionMethod = TrafficCollectionMethod.UID_STATS;
        }
        // On the first call collectionMethod is still null, so changed is true and a baseline is
        // created.
        if (this.collectionMethod != newCollectionMethod) {
            changed = true;
        } else {
            changed = false;
        }
        this.collectionMethod = newCollectionMethod;
        if (this.collectionMethod == TrafficCollectionMethod.TRAFFIC_STATS) {
            this.trafficSource = this.trafficStatsUtils;
        } else {
            this.trafficSource = this.trafficUtils;
        }
        // A new baseline on a method change keeps a diff from comparing readings taken from two
        // different sources.
        if (changed) {
            this.snapshotManager = new LatestSnapshotManager(this.context, this.trafficSource);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice per diff.
     */
    public void addDiffListeners(DiffListener... diffListeners) {
        this.diffListeners.addAll(Arrays.asList(diffListeners));
    }

    public void setDiffer(SystemTrafficDiffer differ) {
        this.differ = Optional.of(differ);
    }

    /**
     * Returns the baseline after the latest update.
     */
    public SystemTrafficSnapshot getLatestSnapshot() {
        return this.snapshotManager.getEntireSnapshot();
    }

    /**
     * Shared path for timed refreshes, connect events and VPN changes. With no baseline yet, it
     * only creates one and reports nothing. Otherwise it computes a diff, and for UID_STATS passes
     * it through the non-mobile fixer. It then logs it with the already-advanced baseline and
     * notifies the listeners.
     */
    private synchronized void handleVpnStateChange(VpnStateChange change) {
        updateCollectionMethod();
        if (this.snapshotManager == null || this.snapshotManager.getEntireSnapshot() == null) {
            this.snapshotManager = new LatestSnapshotManager(this.context, this.trafficSource);
        } else {
            Optional<SystemTrafficDiffer.DiffParams> optDiffParams = computeDiffParams(change);
            if (optDiffParams.isPresent()) {
                if (this.collectionMethod == TrafficCollectionMethod.UID_STATS) {
                    this.nonMobileFixer.fixDiffParams(optDiffParams.get());
                }
                this.logger.logDiffAndSnapshot(this.collectionMethod, optDiffParams.get(), this.snapshotManager.getEntireSnapshot(), this.snapshotManager.isMobileValid());
                notifyDiffListeners(optDiffParams.get());
            }
        }
    }

    /**
     * Diffs with VpnStateChange.UNCHANGED and is used by the connect callbacks.
     */
    final synchronized void refreshDiff() {
        handleVpnStateChange(VpnStateChange.UNCHANGED);
    }

    @Override
    public void onVpnStateChanged(VpnStateChange vpnStateChange) {
        handleVpnStateChange(vpnStateChange);
    }

    /**
     * Reads current traffic and, if a bundler exists, bundles processes for the current method. It
     * then diffs the result against the old baseline before advancing the baseline to it. That
     * order makes each diff cover exactly the traffic since the last update.
     */
    private synchronized Optional<SystemTrafficDiffer.DiffParams> computeDiffParams(VpnStateChange vpnStateChange) {
        Optional<SystemTrafficDiffer.DiffParams> result;
        result = Optional.absent();
        try {
            SystemTrafficSnapshot traffic = this.trafficSource.getSystemTrafficSnapshot();
            NetworkType networkType = NetworkUtils.getNetworkType(this.context);
            if (this.differ.isPresent()) {
                SystemTrafficSnapshot bundledTraffic = traffic;
                if (this.processStatsBundler != null) {
                    bundledTraffic = this.processStatsBundler.bundleProcessesInSystemSnapshot(traffic, this.collectionMethod);
                }
                result = Optional.of(this.differ.get().calculateDiffParams(this.collectionMethod, networkType, bundledTraffic, this.snapshotManager.getEntireSnapshot(), this.snapshotManager.isMobileValid(), vpnStateChange));
                this.snapshotManager.updateSnapshot(bundledTraffic, this.collectionMethod);
            }
        } catch (Exception e) {
            // The exception itself or its direct cause is checked. Counts 1 to 5 are swallowed
            // with an absent result, and the sixth throws with "6 times" in the message. Any other
            // exception becomes a soft error and also yields absent.
            if ((e instanceof DeadObjectException) || (e.getCause() instanceof DeadObjectException)) {
                this.deadObjectCount++;
                if (this.deadObjectCount > 5) {
                    throw new RuntimeException("dead object exception encountered " + this.deadObjectCount + " times, too much.", e);
                }
            } else {
                this.softErrorHelper.reportSoftError("diffCalculation", e);
            }
        }
        return result;
    }

    /**
     * A listener's exception is swallowed, so one failing listener does not stop the rest from
     * receiving the diff.
     */
    private synchronized void notifyDiffListeners(SystemTrafficDiffer.DiffParams diff) {
        for (DiffListener listener : this.diffListeners) {
            try {
                listener.onDiff(diff, this.collectionMethod);
            } catch (Exception e) {
            }
        }
    }

    /**
     * First queues the persisted diff for the span from diffStart to saveTimestamp. For a snapshot
     * from the current boot it also diffs the saved snapshot, as the older side, against the fresh
     * baseline. It queues that mobile and non-mobile traffic from saveTimestamp to now. That
     * second step needs setDiffer before init, and its failures are ignored.
     */
    private void restoreSnapshot(SavedSnapshot savedSnapshot) {
        Preconditions.checkNotNull(savedSnapshot);
        this.logger.scheduleForLogging(savedSnapshot.diffStart, savedSnapshot.saveTimestamp, savedSnapshot.diff);
        if (savedSnapshot.isFromCurrentBoot()) {
            try {
                if (this.differ.isPresent()) {
                    SystemTrafficSnapshot systemTrafficSnapshot = savedSnapshot.snapshot;
                    SystemTrafficDiffer.DiffParams extraDiff = this.differ.get().calculateDiffParams(this.collectionMethod, NetworkUtils.getNetworkType(this.context), this.snapshotManager.getEntireSnapshot(), systemTrafficSnapshot, savedSnapshot.isMobileValid, VpnStateChange.UNCHANGED);
                    SystemTrafficDiff extraSystemTrafficDiff = new SystemTrafficDiff(extraDiff.snapshot.getMobileTrafficSnapshot(), extraDiff.snapshot.getNonMobileTrafficSnapshot());
                    this.logger.scheduleForLogging(savedSnapshot.saveTimestamp, new Date(), extraSystemTrafficDiff);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only connect events trigger a refresh; the disconnect callbacks below do nothing.
     */
    @Override
    public void onConnectedToMobile() {
        if (this.initialized) {
            refreshDiff();
        }
    }

    @Override
    public void onConnectedToWifi() {
        if (this.initialized) {
            refreshDiff();
        }
    }

    @Override
    public void onNotConnectedToMobile() {
    }

    @Override
    public void onNotConnectedToWifi() {
    }

    @Override
    public boolean callWithInitialState() {
        return true;
    }

    /**
     * Called once per computed diff, together with the collection method that produced it.
     */
    public interface DiffListener {
        void onDiff(SystemTrafficDiffer.DiffParams diffParams, TrafficCollectionMethod trafficCollectionMethod);
    }

    /**
     * Holds the baseline snapshot that each diff is taken against. It also keeps a sticky flag for
     * whether the device has been seen on a mobile network since this manager was built.
     */
    public static class LatestSnapshotManager {
        private final Context context;
        private boolean mobileValid = false;
        private SystemTrafficSnapshot snapshot;

        public LatestSnapshotManager(Context context, TrafficUtilsInterface trafficSource) {
            this.context = context;
            // Reads the source right away, so a new manager's baseline is the traffic at creation
            // time.
            this.snapshot = trafficSource.getSystemTrafficSnapshot();
            updateMobileValid();
        }

        /**
         * UID_STATS merges totals with TrafficSnapshot.max. The other methods take totals straight
         * from the update. Both then recheck the mobile flag.
         */
        public void updateSnapshot(SystemTrafficSnapshot systemTrafficSnapshot, TrafficCollectionMethod collectionMethod) {
            if (collectionMethod == TrafficCollectionMethod.UID_STATS) {
                this.snapshot = calculateUpdatedSnapshotLegacy(systemTrafficSnapshot, this.snapshot);
            } else {
                this.snapshot = calculateUpdatedSnapshot(systemTrafficSnapshot, this.snapshot);
            }
            updateMobileValid();
        }

        /**
         * Both totals become TrafficSnapshot.ZERO, built through the two-argument constructor with
         * no process maps passed.
         */
        public void clearSnapshot() {
            this.snapshot = new SystemTrafficSnapshot(TrafficSnapshot.ZERO, TrafficSnapshot.ZERO);
        }

        /**
         * Example: a baseline with mobile total 0, built and updated only while on wifi, returns
         * false. After one update while on MOBILE, it returns true from then on.
         */
        public boolean isMobileValid() {
            return this.mobileValid || this.snapshot.getMobileTrafficSnapshot().getTotal() > 0;
        }

        public SystemTrafficSnapshot getEntireSnapshot() {
            return this.snapshot;
        }

        @VisibleForTesting
        public static SystemTrafficSnapshot calculateUpdatedSnapshotLegacy(SystemTrafficSnapshot snapshotUpdate, SystemTrafficSnapshot originalSnapshot) {
            ProcessTrafficSnapshot newProcessMap = originalSnapshot.getProcessTrafficSnapshot();
            newProcessMap.putAll(snapshotUpdate.getProcessTrafficSnapshot());
            TrafficSnapshot max = TrafficSnapshot.max(snapshotUpdate.getMobileTrafficSnapshot(), originalSnapshot.getMobileTrafficSnapshot());
            TrafficSnapshot max2 = TrafficSnapshot.max(snapshotUpdate.getNonMobileTrafficSnapshot(), originalSnapshot.getNonMobileTrafficSnapshot());
            return new SystemTrafficSnapshot(max, max2, newProcessMap);
        }

        @VisibleForTesting
        public static SystemTrafficSnapshot calculateUpdatedSnapshot(SystemTrafficSnapshot snapshotUpdate, SystemTrafficSnapshot originalSnapshot) {
            ProcessTrafficSnapshot newTotalProcessForegroundTraffic = originalSnapshot.getTotalProcessForegroundSnapshot();
            newTotalProcessForegroundTraffic.putAll(snapshotUpdate.getTotalProcessForegroundSnapshot());
            ProcessTrafficSnapshot newTotalProcessBackgroundTraffic = originalSnapshot.getTotalProcessBackgroundSnapshot();
            newTotalProcessBackgroundTraffic.putAll(snapshotUpdate.getTotalProcessBackgroundSnapshot());
            ProcessTrafficSnapshot newTotalProcessMobileTraffic = originalSnapshot.getTotalProcessMobileSnapshot();
            newTotalProcessMobileTraffic.putAll(snapshotUpdate.getTotalProcessMobileSnapshot());
            ProcessTrafficSnapshot newTotalProcessNonMobileTraffic = originalSnapshot.getTotalProcessNonMobileSnapshot();
            newTotalProcessNonMobileTraffic.putAll(snapshotUpdate.getTotalProcessNonMobileSnapshot());
            ProcessTrafficSnapshot newTotalProcessMobileBackgroundTraffic = originalSnapshot.getTotalProcessMobileBackgroundSnapshot();
            newTotalProcessMobileBackgroundTraffic.putAll(snapshotUpdate.getTotalProcessMobileBackgroundSnapshot());
            ProcessTrafficSnapshot newTotalProcessTunDeviceTraffic = originalSnapshot.getTotalProcessTunDeviceSnapshot();
            newTotalProcessTunDeviceTraffic.putAll(snapshotUpdate.getTotalProcessTunDeviceSnapshot());
            ProcessTrafficSnapshot newTotalProcessTunDeviceBackgroundTraffic = originalSnapshot.getTotalProcessTunDeviceBackgroundSnapshot();
            newTotalProcessTunDeviceBackgroundTraffic.putAll(snapshotUpdate.getTotalProcessTunDeviceBackgroundSnapshot());
            return new SystemTrafficSnapshot(snapshotUpdate.getMobileTrafficSnapshot(), snapshotUpdate.getNonMobileTrafficSnapshot(), newTotalProcessForegroundTraffic, newTotalProcessBackgroundTraffic, newTotalProcessNonMobileTraffic, newTotalProcessMobileTraffic, newTotalProcessMobileBackgroundTraffic, newTotalProcessTunDeviceTraffic, newTotalProcessTunDeviceBackgroundTraffic);
        }

        /**
         * Becomes true only when the current network type is MOBILE at construction or update, and
         * is never set back to false.
         */
        private void updateMobileValid() {
            if (!this.mobileValid && NetworkUtils.getNetworkType(this.context) == NetworkType.MOBILE) {
                this.mobileValid = true;
            }
        }
    }
}
