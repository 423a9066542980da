/*
 * Keeps per-app network usage split by whether a VPN was up, using a table of raw usage snapshots
 * plus a minimal table of corrected per-period usage. Each VPN transition, remote VPN event, time
 * zone change or throttled traffic refresh queries usage from the stats manager and measures it
 * against the raw snapshot stored for that time. Periods that ran with the VPN up are scaled by
 * NetworkStatsVpnTrafficFixer, and the result goes to the minimal table while the new raw snapshot
 * is saved for later lookups. On and off timestamps in shared preferences record the last
 * transition. Three entry points are synchronized on this instance, while onVpnStateChanged and
 * onTimeZoneChanged are not.
 */
package com.meltelio.network.traffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.facebook.iorg.vpn.VpnState;
import com.facebook.iorg.vpn.VpnUtils;
import com.facebook.ultralight.Inject;
import com.google.common.base.Optional;
import com.google.common.collect.kv;
import com.meltelio.sync.traffic.CorrectedSnapshotTable;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.storage.table.traffic.SnapshotAppTrafficTableBase;
import com.meltelio.utils.OneTimeExecutor;
import com.meltelio.utils.TimeZoneReceiver.TimeZoneChangedEvent;
import com.meltelio.utils.VersionSupport;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager.NetworkStatsSnapshot;
import com.meltelio.utils.errors.SoftErrorHelper;
import com.meltelio.vpnclient.VpnClientBridge.RemoteVpnState;

import java.util.HashMap;
import java.util.TimeZone;

import javax.inject.Singleton;

import org.b.a.c_2;
import org.b.a.l;
import org.b.a.u;
import org.b.a.v;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("SharedPreferencesUse")
@Singleton
public class NetworkStatsVpnSnapshotManager implements DataRefreshManager.OnTrafficRefreshedListener {

    /**
     * Preference file holding the on, off and last-refresh timestamps.
     */
    private static final String SHARED_PREF_NAME = "nsm_vpn_snapshots";
    /**
     * Each key holds the time of the latest transition to that state and is missing (read back as
     * -1) before the first one; getLastVpnState compares the two.
     */
    private static final String TURNED_OFF = "vpn_turned_off";
    private static final String TURNED_ON = "vpn_turned_on";
    private static final String LAST_UPDATED = "last_updated_time";

    /**
     * Raw per-app usage; the snapshot it returns for a time is the baseline that later usage is
     * measured against.
     */
    final SnapshotAppTrafficTable snapshotTable;
    private final NetworkStatsVpnTrafficFixer trafficFixer;
    /**
     * Receives corrected per-period usage with negative values cleared.
     */
    final MinimalAppTrafficTable minimalTable;
    private final MeltelioNetworkStatsManager networkStatsManager;
    private final SpaceshipSelfDataUsageManager selfDataUsageManager;
    final SharedPreferences preferences;
    private final VpnUtils vpnUtils;
    private final SoftErrorHelper softErrorHelper;

    @Inject
    public NetworkStatsVpnSnapshotManager(EventBus eventBus, Context context, VpnUtils vpnUtils2, DataRefreshManager dataRefreshManager, MinimalAppTrafficTable minimalTable2, MeltelioNetworkStatsManager networkStatsManager2, SpaceshipSelfDataUsageManager networkSelfDataUsageManager, NetworkStatsVpnTrafficFixer trafficFixer2, CorrectedSnapshotTable correctedSnapshotTable, SnapshotAppTrafficTable snapshotTable2, SoftErrorHelper softErrorHelper2, VersionSupport versionSupport, OneTimeExecutor executor) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(SHARED_PREF_NAME, 0);
        this.trafficFixer = trafficFixer2;
        this.networkStatsManager = networkStatsManager2;
        this.snapshotTable = snapshotTable2;
        this.selfDataUsageManager = networkSelfDataUsageManager;
        this.minimalTable = minimalTable2;
        this.vpnUtils = vpnUtils2;
        this.softErrorHelper = softErrorHelper2;
        eventBus.a(this);
        dataRefreshManager.addOnTrafficRefreshedListeners(this);
        // Runs last because the migration is handed this instance before the constructor returns,
        // so every field must already be set.
        migrateCountingGranularity(correctedSnapshotTable, executor, versionSupport);
    }

    @SuppressLint({"ConstructorMayLeakThis"})
    private void migrateCountingGranularity(CorrectedSnapshotTable correctedSnapshotTable, OneTimeExecutor executor, VersionSupport versionSupport) {
        // The migration runs only when VersionSupport reports an initial version below 22, and is
        // handed to OneTimeExecutor under the "change_counting_granularity" key.
        if (versionSupport.isInitialAppVersionBelow(22)) {
            executor.executeIfNeverExecutedBefore("change_counting_granularity", new CountingGranularityMigration(this, correctedSnapshotTable));
        }
    }

    /**
     * Rebuilds the current period after a time zone change of diffMillis: usage queried up to now
     * is relabelled with a new interval, corrected against the stored baseline for a derived time,
     * and shifted before it goes into the minimal table.
     */
    @Subscribe
    public void onTimeZoneChanged(TimeZoneChangedEvent event) {
        int diffMillis = event.getDiffMillis();
        l now = l.a();
        l offset = l.a(TimeZone.getDefault().getRawOffset() - diffMillis);
        c_2 nowDateTime = c_2.a(now);
        c_2 yesterdayTimeNow = nowDateTime.n();
        c_2 yesterdayTime = nowDateTime.b(offset);
        c_2 snapshotEnd = yesterdayTime.n().b(now);
        c_2 yesterdayEndTime = nowDateTime.f(diffMillis);
        // Re-store today's usage with its interval shifted by the time zone change
        NetworkStatsSnapshot yesterdayTimeNowUsage = getAppUsageForInterval(new v(snapshotEnd, nowDateTime));
        NetworkStatsSnapshot correctedYesterdaySnapshot = getCorrectedDiffForTime(yesterdayTimeNowUsage.withInterval(new v(yesterdayTimeNow, yesterdayEndTime)), yesterdayTime.k());
        v interval = correctedYesterdaySnapshot.getInterval();
        // The int diffMillis is widened to long; for example, with diffMillis 3,600,000 both
        // values read from the corrected interval grow by 3,600,000.
        saveMinimalSnapshot(correctedYesterdaySnapshot.withInterval(new v(interval.f() + ((long) diffMillis), interval.g() + ((long) diffMillis))));
        // The raw usage up to now is stored in the snapshot table, where later corrections look up
        // their baselines.
        saveSnapshot(getAppUsageForInterval(new v(yesterdayTimeNow, nowDateTime)), this.snapshotTable);
    }

    /**
     * Records a mid-session disconnect through updateVpnState, which also writes a reconnect one
     * millisecond later.
     */
    @Subscribe
    public synchronized void onRemoteVpnStateChanged(RemoteVpnState remoteVpnState) {
        Long nowInMillis = u.a().k();
        // With no stored timestamp the base is 0, so the first event is always recorded. Example:
        // last update 10,000 and now 11,500 gives 12,000 > 11,500, so the event is dropped; at
        // 12,000 it is recorded.
        long lastVpnUpdateTimeInMillis = getLastUpdateTime().or(0L);
        // Record a disconnect only when the last recorded state change is at least two seconds old
        if (lastVpnUpdateTimeInMillis + 2000 <= nowInMillis.longValue()) {
            updateVpnState(VpnState.DISCONNECTED, true);
        }
    }

    /**
     * Closes the current period with updateSnapshots before writing the new transition time, so
     * the correction is chosen by the state being entered.
     */
    private void updateVpnState(VpnState state, boolean midSessionUpdate) {
        long nowInMillis = u.a().k();
        Optional<VpnState> previousState = getLastVpnState();
        // Two CONNECTED transitions in a row first close the period as a disconnect, so usage from
        // the earlier connection still gets the fixer's correction.
        if (previousState.isPresent() && previousState.get() == VpnState.CONNECTED && state == VpnState.CONNECTED) {
            updateSnapshots(nowInMillis, VpnState.DISCONNECTED);
        }
        updateSnapshots(nowInMillis, state);
        Editor editor = this.preferences.edit();
        editor.putLong(state == VpnState.DISCONNECTED ? TURNED_OFF : TURNED_ON, nowInMillis);
        // A mid-session update also writes the opposite key one millisecond later. Example:
        // DISCONNECTED at 5,000 stores off=5,000 and on=5,001, so getLastVpnState then reports
        // CONNECTED.
        if (midSessionUpdate) {
            editor.putLong(state == VpnState.DISCONNECTED ? TURNED_ON : TURNED_OFF, 1 + nowInMillis);
        }
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // values for later reads.
        editor.apply();
        this.selfDataUsageManager.clear(nowInMillis);
    }

    public void onVpnStateChanged(VpnState state) {
        updateVpnState(state, false);
    }

    /**
     * A live connection means the period ran with the VPN up, so it takes the DISCONNECTED branch
     * and the fixer's scaling; otherwise the CONNECTED branch only subtracts the baseline.
     */
    public NetworkStatsSnapshot getCorrectedDiffForTime(NetworkStatsSnapshot diff, long timeInMillis) {
        return getCorrectedDiffOnStateChange(diff, isVpnConnected() ? VpnState.DISCONNECTED : VpnState.CONNECTED, timeInMillis);
    }

    /**
     * The state is the one being entered. Entering CONNECTED, the result is the raw usage minus
     * the stored baseline, or the whole diff when no baseline exists; entering DISCONNECTED, the
     * fixer takes the same difference and scales it with its multipliers.
     */
    public NetworkStatsSnapshot getCorrectedDiffOnStateChange(NetworkStatsSnapshot diff, VpnState state, long timeInMillis) {
        NetworkStatsSnapshot storedSnapshot = this.snapshotTable.getSnapshot(timeInMillis);
        if (state == VpnState.CONNECTED) {
            if (!storedSnapshot.isEmpty()) {
                return NetworkStatsSnapshot.diff(storedSnapshot, diff, this.softErrorHelper);
            }
            return diff;
        } else if (state == VpnState.DISCONNECTED) {
            if (storedSnapshot.isEmpty()) {
                return this.trafficFixer.getCorrectedSnapshot(diff);
            }
            return this.trafficFixer.getCorrectedSnapshot(storedSnapshot, diff);
        } else {
            // updateSnapshots filters out other states before calling, so only a direct caller can
            // reach this.
            throw new IllegalStateException("Illegal enum value for getCorrectedDiffOnStateChange");
        }
    }

    /**
     * Other states are ignored; raw usage is queried for an interval ending at timeInMillis.
     */
    public void updateSnapshots(long timeInMillis, VpnState state) {
        if (state == VpnState.CONNECTED || state == VpnState.DISCONNECTED) {
            NetworkStatsSnapshot diff = getAppUsageForInterval(new v(new c_2(timeInMillis).n().k(), timeInMillis));
            // The correction is computed before the table gets the new raw snapshot, so the
            // baseline it reads is the one from before this call.
            NetworkStatsSnapshot correctedDiff = getCorrectedDiffOnStateChange(diff, state, timeInMillis);
            saveSnapshot(diff, this.snapshotTable);
            saveMinimalSnapshot(correctedDiff);
        }
    }

    /**
     * Each app-to-usage entry becomes a row through an IntervalEntryMapper carrying the snapshot's
     * interval, and all rows go to the table in one updateSnapshot call.
     */
    private void saveSnapshot(NetworkStatsSnapshot uncorrectedSnapshot, SnapshotAppTrafficTableBase table) {
        v interval = uncorrectedSnapshot.getInterval();
        table.updateSnapshot(kv.a(uncorrectedSnapshot.getAppToUsage().entrySet(), new IntervalEntryMapper(this, interval)));
    }

    public boolean isVpnConnected() {
        return VpnUtils.isConnected();
    }

    /**
     * Missing timestamps count as 0 and a tie counts as DISCONNECTED. Example: on=500 with off
     * missing gives CONNECTED; on=off=500 gives DISCONNECTED; neither key gives absent.
     */
    public Optional<VpnState> getLastVpnState() {
        Optional<Long> vpnTurnedOffTime = getVpnTurnedOffTimestamp();
        Optional<Long> vpnTurnedOnTime = getVpnTurnedOnTimestamp();
        if (!(vpnTurnedOffTime.isPresent() || vpnTurnedOnTime.isPresent())) {
            return Optional.absent();
        }
        if (vpnTurnedOnTime.or(0L).longValue() <= vpnTurnedOffTime.or(0L).longValue()) {
            return Optional.of(VpnState.DISCONNECTED);
        }
        return Optional.of(VpnState.CONNECTED);
    }

    public Optional<Long> getVpnTurnedOffTimestamp() {
        // -1 marks a missing key, so a stored value of -1 also reads as absent.
        long time = this.preferences.getLong(TURNED_OFF, -1);
        if (time == -1) {
            return Optional.absent();
        }
        return Optional.of(Long.valueOf(time));
    }

    public Optional<Long> getVpnTurnedOnTimestamp() {
        long time = this.preferences.getLong(TURNED_ON, -1);
        if (time == -1) {
            return Optional.absent();
        }
        return Optional.of(Long.valueOf(time));
    }

    /**
     * Picks the key by the live connection state, not the recorded one, so it is absent when that
     * state has no stored timestamp.
     */
    public Optional<Long> getLastUpdateTime() {
        return isVpnConnected() ? getVpnTurnedOnTimestamp() : getVpnTurnedOffTimestamp();
    }

    public synchronized void updateAppTraffic() {
        // With no recorded state the period is treated as VPN-up and corrected; after a recorded
        // disconnect only the baseline is subtracted. No timestamps are written, so the recorded
        // state stays as it was.
        updateSnapshots(u.a().k(), ((VpnState) getLastVpnState().or(VpnState.CONNECTED)) == VpnState.CONNECTED ? VpnState.DISCONNECTED : VpnState.CONNECTED);
    }

    public synchronized void updateAppTrafficMaybe() {
        // -1 stands for no earlier refresh. The refresh runs, and the new LAST_UPDATED value is
        // written, only when the check of a time derived from now against the stored value fails.
        long lastTrafficUpdate = this.preferences.getLong(LAST_UPDATED, -1);
        c_2 now = c_2.m();
        if (!now.e(30).a(lastTrafficUpdate)) {
            updateAppTraffic();
            this.preferences.edit().putLong(LAST_UPDATED, now.k()).apply();
        }
    }

    private void saveMinimalSnapshot(NetworkStatsSnapshot uncorrectedSnapshot) {
        // Negative per-app values are cleared before rows are built, while each
        // SnapshotEntryMapper is given the snapshot passed in rather than the cleared copy.
        Iterable entities = kv.a(NetworkStatsSnapshot.clearNegatives(uncorrectedSnapshot, this.softErrorHelper).getAppToUsage().entrySet(), new SnapshotEntryMapper(this, uncorrectedSnapshot));
        this.minimalTable.insertMultipleValues(entities);
    }

    private NetworkStatsSnapshot getAppUsageForInterval(v interval) {
        try {
            return this.networkStatsManager.getAppUsageForIntervalByInteractivity(interval);
        } catch (SecurityException e) {
            return new NetworkStatsSnapshot(new HashMap(), interval);
        }
    }

    @Override
    public void onTrafficRefreshed() {
        updateAppTrafficMaybe();
    }
}
