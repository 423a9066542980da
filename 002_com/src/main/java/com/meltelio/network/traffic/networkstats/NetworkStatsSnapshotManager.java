package com.meltelio.network.traffic.networkstats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.fg;
import com.meltelio.network.traffic.DataRefreshManager;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.storage.table.traffic.SnapshotAppTrafficTableBase;
import com.meltelio.utils.TimeZoneReceiver;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.HashMap;
import java.util.TimeZone;

import org.a.a.c_2;
import org.a.a.l;
import org.a.a.t;
import org.a.a.u;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint(value={"SharedPreferencesUse"})
public class NetworkStatsSnapshotManager
implements DataRefreshManager.OnTrafficRefreshedListener {
    protected final MinimalAppTrafficTable minimalAppTraffic;
    protected final MeltelioNetworkStatsManager networkStatsManager;
    protected final SharedPreferences preferences;
    public final SnapshotAppTrafficTable snapshotTable;
    protected final SoftErrorHelper errorHelper;

    public NetworkStatsSnapshotManager(MeltelioNetworkStatsManager meltelioNetworkStatsManager, SnapshotAppTrafficTable snapshotAppTrafficTable, MinimalAppTrafficTable minimalAppTrafficTable, DataRefreshManager dataRefreshManager, SoftErrorHelper softErrorHelper, String preferencesName, Context context) {
        this.preferences = context.getSharedPreferences(preferencesName, 0);
        this.networkStatsManager = meltelioNetworkStatsManager;
        this.snapshotTable = snapshotAppTrafficTable;
        this.minimalAppTraffic = minimalAppTrafficTable;
        this.errorHelper = softErrorHelper;
        dataRefreshManager.addOnTrafficRefreshedListeners(this);
    }

    @Subscribe
    public void onTimeZoneChanged(TimeZoneReceiver.TimeZoneChangedEvent timeZoneChangedEvent) {
        int diffMillis = timeZoneChangedEvent.getDiffMillis();
        l currentZone = l.a();
        l previousZone = l.a(TimeZone.getDefault().getRawOffset() - diffMillis);
        c_2 now = c_2.a(currentZone);
        c_2 startOfToday = now.p();
        c_2 nowInPreviousZone = now.b(previousZone);
        c_2 previousStartOfDay = nowInPreviousZone.p().b(currentZone);
        c_2 shiftedNow = now.f(diffMillis);
        u previousZoneInterval = new u(previousStartOfDay, now);
        u shiftedInterval = new u(startOfToday, shiftedNow);
        MeltelioNetworkStatsManager.NetworkStatsSnapshot correctedSnapshot = this.getCorrectedDiffForTime(this.getSnapshotForInterval(previousZoneInterval).withInterval(shiftedInterval), nowInPreviousZone.m());
        u correctedInterval = correctedSnapshot.getInterval();
        this.insertClearedUsage(correctedSnapshot.withInterval(new u(correctedInterval.f() + diffMillis, correctedInterval.g() + diffMillis)));
        this.saveSnapshot(this.getSnapshotForInterval(new u(startOfToday, now)), this.snapshotTable);
    }

    public MeltelioNetworkStatsManager.NetworkStatsSnapshot getCorrectedDiffForTime(MeltelioNetworkStatsManager.NetworkStatsSnapshot networkStatsSnapshot, long timestamp) {
        return MeltelioNetworkStatsManager.NetworkStatsSnapshot.diff(this.snapshotTable.getSnapshot(timestamp), networkStatsSnapshot, this.errorHelper);
    }

    private synchronized void refreshSnapshotForDay(long timestamp) {
        MeltelioNetworkStatsManager.NetworkStatsSnapshot snapshot = this.getSnapshotForInterval(new u(new c_2(timestamp).p().m(), timestamp));
        MeltelioNetworkStatsManager.NetworkStatsSnapshot correctedSnapshot = this.getCorrectedDiffForTime(snapshot, timestamp);
        this.saveSnapshot(snapshot, this.snapshotTable);
        this.insertClearedUsage(correctedSnapshot);
    }

    private void saveSnapshot(MeltelioNetworkStatsManager.NetworkStatsSnapshot networkStatsSnapshot, SnapshotAppTrafficTableBase snapshotAppTrafficTableBase) {
        u interval = networkStatsSnapshot.getInterval();
        snapshotAppTrafficTableBase.updateSnapshot(fg.a(networkStatsSnapshot.getAppToUsage().entrySet(), new SnapshotEntryFunction(this, interval)));
    }

    public synchronized void updateAppTraffic() {
        this.refreshSnapshotForDay(t.a().m());
    }

    public synchronized void updateAppTrafficMaybe() {
        long lastUpdated = this.preferences.getLong("last_updated_time", -1L);
        c_2 now = c_2.o();
        if (!now.e(30).a(lastUpdated)) {
            this.updateAppTraffic();
            this.preferences.edit().putLong("last_updated_time", now.m()).apply();
        }
    }

    public boolean shouldRunCorrectionsForInterval(u interval) {
        return false;
    }

    public void backfillToMinimalAppTraffic(c_2 start, c_2 end) {
        this.insertClearedUsage(this.getSnapshotForInterval(new u(start, end)));
    }

    @Override
    public void onTrafficRefreshed() {
        this.updateAppTrafficMaybe();
    }

    protected final void insertClearedUsage(MeltelioNetworkStatsManager.NetworkStatsSnapshot networkStatsSnapshot) {
        MeltelioNetworkStatsManager.NetworkStatsSnapshot clearedSnapshot = MeltelioNetworkStatsManager.NetworkStatsSnapshot.clearNegatives(networkStatsSnapshot, this.errorHelper);
        Iterable usageRows = fg.a(clearedSnapshot.getAppToUsage().entrySet(), new ClearNegativesFunction(this, networkStatsSnapshot));
        this.minimalAppTraffic.insertMultipleValues(usageRows);
    }

    protected final MeltelioNetworkStatsManager.NetworkStatsSnapshot getSnapshotForInterval(u interval) {
        try {
            return this.networkStatsManager.getAppUsageForIntervalByInteractivity(interval);
        }
        catch (SecurityException securityException) {
            return new MeltelioNetworkStatsManager.NetworkStatsSnapshot(new HashMap<>(), interval);
        }
    }
}
