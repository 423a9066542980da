/*
 * Keeps per-app traffic tables current from a TimeSource. Refreshes arrive through onRefresh,
 * which the constructor registers with the TrafficRefresher, and go through refreshIfStale's check
 * of the stored last_updated_time. A refresh loads usage with loadUsage, writes the raw rows to
 * the SnapshotAppTrafficTable via writeDay, and stores a diff against the earlier stored rows in
 * the MinimalAppTrafficTable via persistUsage. Time-zone events rebuild both tables for the new
 * zone.
 */
package com.meltelio.traffic.usage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.inject.ar;
import com.google.common.collect.fb;
import com.meltelio.sync.traffic.AppTrafficTable;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.traffic.RefreshListener;
import com.meltelio.traffic.TrafficRefresher;
import com.meltelio.utils.TimeZoneChangedEvent;
import com.meltelio.utils.netstats.TimeSource;
import com.meltelio.utils.netstats.TrafficDiff;
import com.meltelio.utils.time.Clock;

import java.util.HashMap;
import java.util.TimeZone;

import org.a.a.b_2;
import org.a.a.i;
import org.a.a.s;
import org.a.a.t;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint({"SharedPreferencesUse"})
public class TrafficStore implements RefreshListener {
    protected final Clock clock;
    protected final MinimalAppTrafficTable snapshotWriter;
    protected final SharedPreferences prefs;
    protected final ar<TimeSource> usageSource;
    protected final SnapshotAppTrafficTable writer;

    public TrafficStore(ar<TimeSource> usageSource, SnapshotAppTrafficTable writer, MinimalAppTrafficTable snapshots, TrafficRefresher tr, Clock clock, String prefsName, Context appContext) {
        this.prefs = appContext.getSharedPreferences(prefsName, 0);
        this.usageSource = usageSource;
        this.writer = writer;
        this.snapshotWriter = snapshots;
        this.clock = clock;
        tr.addListeners(this);
    }

    // Re-stores today's usage so that the stored day boundaries follow the new time zone.
    @Subscribe
    public void onTimeZoneChanged(TimeZoneChangedEvent event) {
        int offsetMillis = event.getOffset();
        i oldZone = i.a();
        // The new zone is a fixed offset: the default zone's raw offset minus the offset carried
        // by the event.
        i newZone = i.b(TimeZone.getDefault().getRawOffset() - offsetMillis);
        b_2 end = b_2.a(oldZone);
        b_2 oldDayStart = end.J_();
        b_2 newZoneNow = end.b(newZone);
        b_2 newDayStart = newZoneNow.J_().b(oldZone);
        b_2 newDayEnd = end.e(offsetMillis);
        t newDayInterval = new t(newDayStart, end);
        t oldDayInterval = new t(oldDayStart, newDayEnd);
        // Usage is loaded for newDayInterval, cut down to oldDayInterval, and merged with the
        // stored rows at newZoneNow's time before being persisted.
        TrafficDiff newday = mergeWithStored(loadUsage(newDayInterval).restrictTo(oldDayInterval), newZoneNow.d());
        t shifted = newday.getInterval();
        // Both bounds of the merged interval are moved by offsetMillis; an offset of 3,600,000
        // moves them by one hour.
        persistUsage(newday.restrictTo(new t(shifted.b() + ((long) offsetMillis), shifted.c() + ((long) offsetMillis))));
        // The SnapshotAppTrafficTable is rewritten with raw usage from oldDayStart to end.
        writeDay(loadUsage(new t(oldDayStart, end)), this.writer);
    }

    public TrafficDiff mergeWithStored(TrafficDiff newday, long previousEndTime) {
        return TrafficDiff.of(this.writer.getSnapshot(previousEndTime), newday, this.clock);
    }

    private synchronized void refreshDay(long startMillis) {
        TrafficDiff newday = loadUsage(new t(new b_2(startMillis).J_().d(), startMillis));
        // The stored rows are read here, before writeDay replaces them, so the merge compares
        // against the table's previous contents.
        TrafficDiff merged = mergeWithStored(newday, startMillis);
        writeDay(newday, this.writer);
        persistUsage(merged);
    }

    public synchronized void refreshToday() {
        refreshDay(s.a().d());
    }

    public final synchronized void refreshIfStale() {
        // Defaults to -1 when the preference has never been written.
        long updatedTimeLong = this.prefs.getLong("last_updated_time", -1);
        b_2 now = b_2.a();
        if (!now.d(30).b(updatedTimeLong)) {
            refreshToday();
            // The timestamp is saved only after a refresh, so calls that skip the refresh leave it
            // unchanged.
            this.prefs.edit().putLong("last_updated_time", now.d()).apply();
        }
    }

    public final void refreshRange(b_2 start, b_2 end) {
        // Unlike refreshDay, the range is stored as loaded, with no merge and no
        // SnapshotAppTrafficTable write.
        persistUsage(loadUsage(new t(start, end)));
    }

    protected final void persistUsage(TrafficDiff newday) {
        // SnapshotRowMapper takes its interval from newday, not from the diff rebuilt with the
        // clock.
        Iterable rows = fb.a(TrafficDiff.of(newday, this.clock).getByApp().entrySet(), new SnapshotRowMapper(this, newday));
        this.snapshotWriter.insertValues(rows);
    }

    protected final TrafficDiff loadUsage(t interval) {
        try {
            // A null result or a SecurityException yields an empty TrafficDiff over the requested
            // interval, so callers always get a non-null diff.
            TrafficDiff d = ((TimeSource) this.usageSource.a()).getTrafficDiff(interval);
            if (d == null) {
                return new TrafficDiff(new HashMap(), interval);
            }
            return d;
        } catch (SecurityException e) {
            return new TrafficDiff(new HashMap(), interval);
        }
    }

    private void writeDay(TrafficDiff newday, AppTrafficTable writer) {
        t interval = newday.getInterval();
        writer.replaceAll(fb.a(newday.getByApp().entrySet(), new UsageRowMapper(this, interval)));
    }

    public boolean isExcluded(t interval) {
        return false;
    }

    @Override
    public final void onRefresh() {
        refreshIfStale();
    }
}
