/*
 * Keeps per-app usage tables in step with the platform stats service. On each traffic refresh,
 * throttled to once per 30 seconds, it queries usage from local midnight to now and diffs it
 * through NetworkStatsSnapshot.diff against the snapshot stored for that time. It then inserts
 * that result, with negatives cleared, into the minimal traffic table and replaces the snapshot
 * table with the fresh totals. A time zone change re-splits the day at the new midnight.
 */
package com.meltelio.network.traffic.networkstats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.Iterables;
import com.meltelio.network.traffic.DataRefreshManager;
import com.meltelio.network.traffic.usage.SnapshotRowFunction;
import com.meltelio.network.traffic.usage.UsageRowFunction;
import com.meltelio.sync.traffic.AppTrafficTable;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.utils.TimeZoneReceiver;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.HashMap;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.Interval;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint(value={"SharedPreferencesUse"})
public class NetworkStatsSnapshotManager
implements DataRefreshManager.OnTrafficRefreshedListener {
    protected final MinimalAppTrafficTable minimalAppTraffic;
    protected final MeltelioNetworkStatsManager networkStatsManager;
    protected final SharedPreferences preferences;
    public final SnapshotAppTrafficTable snapshotTable;
    protected final SoftErrorHelper errorHelper;

    // Registration comes last, so every field is assigned before the refresh manager can call back
    // into this object.
    public NetworkStatsSnapshotManager(MeltelioNetworkStatsManager meltelioNetworkStatsManager, SnapshotAppTrafficTable snapshotAppTrafficTable, MinimalAppTrafficTable minimalAppTrafficTable, DataRefreshManager dataRefreshManager, SoftErrorHelper softErrorHelper, String preferencesName, Context context) {
        this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        this.networkStatsManager = meltelioNetworkStatsManager;
        this.snapshotTable = snapshotAppTrafficTable;
        this.minimalAppTraffic = minimalAppTrafficTable;
        this.errorHelper = softErrorHelper;
        dataRefreshManager.addOnTrafficRefreshedListeners(this);
    }

    @Subscribe
    public void onTimeZoneChanged(TimeZoneReceiver.TimeZoneChangedEvent timeZoneChangedEvent) {
        int diffMillis = timeZoneChangedEvent.getDiffMillis();
        DateTimeZone currentZone = DateTimeZone.getDefault();
        // Rebuilds the old zone as a fixed offset from the current raw offset, so daylight saving
        // is ignored: a current +2h with diffMillis of one hour gives +1h.
        DateTimeZone previousZone = DateTimeZone.forOffsetMillis(TimeZone.getDefault().getRawOffset() - diffMillis);
        DateTime now = DateTime.now(currentZone);
        DateTime startOfToday = now.withTimeAtStartOfDay();
        DateTime nowInPreviousZone = now.withZone(previousZone);
        DateTime previousStartOfDay = nowInPreviousZone.withTimeAtStartOfDay().withZone(currentZone);
        DateTime shiftedNow = now.minusMillis(diffMillis);
        Interval previousZoneInterval = new Interval(previousStartOfDay, now);
        Interval shiftedInterval = new Interval(startOfToday, shiftedNow);
        // Usage from the old midnight to now is relabeled to run from the new midnight to now
        // minus diffMillis and then diffed; nowInPreviousZone is the same instant as now.
        MeltelioNetworkStatsManager.NetworkStatsSnapshot correctedSnapshot = this.getCorrectedDiffForTime(this.getSnapshotForInterval(previousZoneInterval).withInterval(shiftedInterval), nowInPreviousZone.getMillis());
        Interval correctedInterval = correctedSnapshot.getInterval();
        // Shifting both ends forward by diffMillis undoes the earlier shift before the rows are
        // inserted.
        this.insertClearedUsage(correctedSnapshot.withInterval(new Interval(correctedInterval.getStartMillis() + diffMillis, correctedInterval.getEndMillis() + diffMillis)));
        // Resets the snapshot table to usage since the new zone's midnight, so later diffs start
        // from there.
        this.saveSnapshot(this.getSnapshotForInterval(new Interval(startOfToday, now)), this.snapshotTable);
    }

    public MeltelioNetworkStatsManager.NetworkStatsSnapshot getCorrectedDiffForTime(MeltelioNetworkStatsManager.NetworkStatsSnapshot networkStatsSnapshot, long timestamp) {
        return MeltelioNetworkStatsManager.NetworkStatsSnapshot.diff(this.snapshotTable.getSnapshot(timestamp), networkStatsSnapshot, this.errorHelper);
    }

    private synchronized void refreshSnapshotForDay(long timestamp) {
        MeltelioNetworkStatsManager.NetworkStatsSnapshot snapshot = this.getSnapshotForInterval(new Interval(new DateTime(timestamp).withTimeAtStartOfDay().getMillis(), timestamp));
        // The diff is taken before saveSnapshot rewrites the snapshot table it reads; swapping the
        // steps would diff against the rows just written.
        MeltelioNetworkStatsManager.NetworkStatsSnapshot correctedSnapshot = this.getCorrectedDiffForTime(snapshot, timestamp);
        this.saveSnapshot(snapshot, this.snapshotTable);
        this.insertClearedUsage(correctedSnapshot);
    }

    // Hands the table's replaceAll one row per app, built lazily by Guava's transform through
    // UsageRowFunction with the snapshot's interval.
    private void saveSnapshot(MeltelioNetworkStatsManager.NetworkStatsSnapshot networkStatsSnapshot, AppTrafficTable snapshotAppTrafficTableBase) {
        Interval interval = networkStatsSnapshot.getInterval();
        snapshotAppTrafficTableBase.replaceAll(Iterables.transform(networkStatsSnapshot.getAppToUsage().entrySet(), new UsageRowFunction(this, interval)));
    }

    public synchronized void updateAppTraffic() {
        this.refreshSnapshotForDay(Instant.now().getMillis());
    }

    public synchronized void updateAppTrafficMaybe() {
        // The -1 default lets the first call ever pass the check below.
        long lastUpdated = this.preferences.getLong("last_updated_time", -1L);
        DateTime now = DateTime.now();
        // Runs only when the last update is 30 seconds or more old: after an update at 10:00:00, a
        // call at 10:00:20 is skipped and one at 10:00:31 runs.
        if (!now.minusSeconds(30).isBefore(lastUpdated)) {
            this.updateAppTraffic();
            this.preferences.edit().putLong("last_updated_time", now.getMillis()).apply();
        }
    }

    public boolean shouldRunCorrectionsForInterval(Interval interval) {
        return false;
    }

    // Inserts raw usage for the range with negatives cleared, without diffing against or changing
    // the snapshot table.
    public void backfillToMinimalAppTraffic(DateTime start, DateTime end) {
        this.insertClearedUsage(this.getSnapshotForInterval(new Interval(start, end)));
    }

    @Override
    public void onTrafficRefreshed() {
        this.updateAppTrafficMaybe();
    }

    protected final void insertClearedUsage(MeltelioNetworkStatsManager.NetworkStatsSnapshot networkStatsSnapshot) {
        MeltelioNetworkStatsManager.NetworkStatsSnapshot clearedSnapshot = MeltelioNetworkStatsManager.NetworkStatsSnapshot.clearNegatives(networkStatsSnapshot, this.errorHelper);
        Iterable usageRows = Iterables.transform(clearedSnapshot.getAppToUsage().entrySet(), new SnapshotRowFunction(this, networkStatsSnapshot));
        this.minimalAppTraffic.insertValues(usageRows);
    }

    // A SecurityException from the stats call yields an empty usage map over the requested
    // interval, so callers proceed with no apps instead of failing.
    protected final MeltelioNetworkStatsManager.NetworkStatsSnapshot getSnapshotForInterval(Interval interval) {
        try {
            return this.networkStatsManager.getAppUsageForIntervalByInteractivity(interval);
        }
        catch (SecurityException securityException) {
            return new MeltelioNetworkStatsManager.NetworkStatsSnapshot(new HashMap<>(), interval);
        }
    }
}
