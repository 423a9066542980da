/*
 * Answers data-usage queries from the MeltelioNetworkStatsManager wrapper: per-app byte maps,
 * device totals, single-package usage, and apps above a threshold. Query intervals go through
 * normalizeInterval against firstRunTime. Per-app maps for getAllAppsWithUsageForInterval and
 * getBytesUsedByPackageSinceDate come from a LoadingCache keyed by clampIntervalToNow and filled
 * by UsageCacheLoader. When the VPN snapshot manager reports a turn-on timestamp inside the
 * interval, usage is rebuilt from MinimalAppTrafficTable rows plus a VPN-corrected device diff
 * instead of raw stats. The app's own package is removed from the per-app results.
 */
package com.meltelio.network.traffic;

import android.annotation.TargetApi;
import android.content.Context;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Maps;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.utils.InteractivityType;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.RuntimeUtils;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager.AppInteractivityUsage;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager.AppUsage;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager.NetworkStatsSnapshot;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@TargetApi(23)
public class NetworkStatsDataUsageManager extends DataUsageManager {
    /**
     * Shared converters that Maps.transformValues applies to turn usage records into byte counts;
     * the resulting maps are live views, not copies.
     */
    private static final Function<AppInteractivityUsage, Long> appInteractivityBytesFunction = new AppInteractivityBytesFunction();
    private static final Function<AppUsage, Long> appUsageBytesFunction = new AppUsageBytesFunction();
    private final MinimalAppTrafficTable minimalAppTrafficTable;
    private final MeltelioNetworkStatsManager networkStatsManager;
    private final String packageName;
    private final PackageUtils packageUtils;
    /**
     * Bound used by normalizeInterval, fixed once at construction from
     * runtimeUtils.getAppFirstRunTime().
     */
    private final DateTime firstRunTime;
    /**
     * Because keys come from clampIntervalToNow, queries whose end lies past now share one entry
     * when their starts match.
     */
    private final LoadingCache<Interval, Map<String, Long>> usageCache;
    private final NetworkStatsVpnSnapshotManager vpnSnapshotManager;

    @Inject
    @com.facebook.ultralight.Inject
    public NetworkStatsDataUsageManager(MeltelioNetworkStatsManager networkStatsManager, NetworkStatsVpnSnapshotManager vpnSnapshotManager, MinimalAppTrafficTable minimalAppTrafficTable, PackageUtils packageUtils, RuntimeUtils runtimeUtils, Context context) {
        this.networkStatsManager = networkStatsManager;
        this.vpnSnapshotManager = vpnSnapshotManager;
        this.minimalAppTrafficTable = minimalAppTrafficTable;
        // The app's own package name, removed from per-app results so its own traffic is not
        // reported.
        this.packageName = context.getPackageName();
        this.packageUtils = packageUtils;
        this.firstRunTime = new DateTime(runtimeUtils.getAppFirstRunTime()).n();
        this.usageCache = CacheBuilder.newBuilder().a(2L, TimeUnit.SECONDS).build(new UsageCacheLoader(this));
    }

    @Override
    public Map<String, Long> getAllAppsWithUsageForInterval(Interval interval) {
        return getUsageWithCache(interval);
    }

    @Override
    public long getBytesUsedInInterval(Interval interval) {
        // This total is not cached and gets no VPN correction; it is rx plus tx for the normalized
        // interval.
        Interval normalizedInterval = normalizeInterval(interval);
        AppUsage usage = this.networkStatsManager.getAppUsageInInterval(normalizedInterval);
        return usage.getRx() + usage.getTx();
    }

    @Override
    public Optional<Long> getBytesUsedByPackageSinceDate(String packageName, DateTime since) {
        // The interval runs from since to Long.MAX_VALUE. A package missing from the cached map,
        // or an empty map after a SecurityException, gives an absent Optional.
        return Optional.fromNullable((Long) getUsageWithCache(normalizeInterval(new Interval(since.getMillis(), Long.MAX_VALUE))).get(packageName));
    }

    @Override
    public Map<String, Long> getAppsAboveThreshold(Long thresholdInBytes, Interval interval, InteractivityType interactivityType) {
        try {
            Map<String, Long> usageMap;
            // The VPN traffic snapshot is refreshed before the turn-on timestamp is checked, so
            // that check sees current state.
            this.vpnSnapshotManager.updateAppTrafficMaybe();
            Interval normalizedInterval = normalizeInterval(interval);
            if (isVpnNotActiveDuring(normalizedInterval)) {
                // With no VPN turn-on inside the interval, the raw per-interactivity stats are
                // used directly.
                usageMap = Maps.transformValues(this.networkStatsManager.getAppUsageForIntervalAndInteractivity(normalizedInterval, interactivityType), appUsageBytesFunction);
            } else {
                // getUsageForInterval repeats the refresh and normalization itself, then merges
                // database rows with a corrected diff.
                usageMap = getUsageForInterval(normalizedInterval, interactivityType);
            }
            // Removal happens before filtering, so neither the app itself nor the removed-apps
            // pseudo-entry can appear in the result.
            usageMap.remove(this.packageName);
            usageMap.remove("com.meltelio.hardcoded.removedapps");
            return Maps.a(usageMap, new ThresholdUsageFilter(this, thresholdInBytes));
        } catch (SecurityException e) {
            return com.google.common.collect.g.c();
        }
    }

    private Map<String, Long> getUsageWithCache(Interval interval) {
        try {
            return (Map) this.usageCache.a(clampIntervalToNow(interval));
        } catch (Throwable e) {
            if (e.getCause() instanceof SecurityException) {
                return new HashMap<>();
            }
            throw new RuntimeException(e.getCause());
        }
    }

    // An interval ending in the future is made open-ended so cache keys stay stable
    private static Interval clampIntervalToNow(Interval interval) {
        DateTime end;
        DateTime start = interval.a().n();
        // Long.MAX_VALUE millis is the same open end that getBytesUsedByPackageSinceDate builds.
        DateTime inf = new DateTime(Long.MAX_VALUE);
        DateTime now = DateTime.now();
        if (interval.b().a(now)) {
            end = inf;
        } else {
            end = interval.b();
        }
        return new Interval(start, end);
    }

    private boolean isVpnNotActiveDuring(Interval interval) {
        Optional<Long> vpnTurnedOn = this.vpnSnapshotManager.getVpnTurnedOnTimestamp();
        // The VPN counts as not active during the interval when no turn-on timestamp is recorded,
        // or when interval.a(timestamp) is false for the recorded one.
        return !vpnTurnedOn.isPresent() || !interval.a(((Long) vpnTurnedOn.get()).longValue());
    }

    private Map<String, Long> getUsageForInterval(Interval interval, InteractivityType interactivityType) {
        Map<String, Long> usageFromUidStats;
        this.vpnSnapshotManager.updateAppTrafficMaybe();
        Interval normalizedInterval = normalizeInterval(interval);
        if (isVpnNotActiveDuring(normalizedInterval)) {
            // This branch takes no interactivityType, so the bytes come through
            // appInteractivityBytesFunction from the full per-app records.
            usageFromUidStats = getUsageFromUidStats(normalizedInterval);
        } else {
            DateTime now = DateTime.now();
            // getUsageSinceTime receives the interval's b() end unless now.b(end) holds, in which
            // case it receives now.
            Map<String, Long> diffFromInstall = getUsageSinceTime(!now.b(normalizedInterval.b()) ? normalizedInterval.b() : now, interactivityType);
            // The merge starts from the database rows and adds the diff on top. If the DB holds
            // 300 bytes for X and the diff has 200, X gets 500. A DB-only package keeps its DB
            // value, and a diff-only package gets its diff value, since a missing DB entry counts
            // as 0.
            Map<String, Long> usageInInterval = this.minimalAppTrafficTable.getBytesUsedByAllPackagesForInterval(normalizedInterval, interactivityType);
            usageFromUidStats = new HashMap(usageInInterval);
            for (Map.Entry<String, Long> diffPackageTraffic : diffFromInstall.entrySet()) {
                Long dbPackageTraffic = (Long) usageInInterval.get(diffPackageTraffic.getKey());
                long dbBytes = dbPackageTraffic == null ? 0 : dbPackageTraffic.longValue();
                usageFromUidStats.put(diffPackageTraffic.getKey(), Long.valueOf(((Long) diffPackageTraffic.getValue()).longValue() + dbBytes));
            }
            // getUsageSinceTime already drops the own package, but the database rows may still
            // contain it.
            usageFromUidStats.remove(this.packageName);
        }
        return usageFromUidStats;
    }

    private Map<String, Long> getUsageSinceTime(DateTime time, InteractivityType interactivityType) {
        Interval interval = new Interval(time.n(), time);
        MeltelioNetworkStatsManager meltelioNetworkStatsManager = this.networkStatsManager;
        NetworkStatsSnapshot statsFromDevice = meltelioNetworkStatsManager.getAppUsageForIntervalByInteractivity(interval);
        // The raw device stats are corrected by the VPN snapshot manager for this time before any
        // interactivity split.
        NetworkStatsSnapshot correctedSnapshot = this.vpnSnapshotManager.getCorrectedDiffForTime(statsFromDevice, time.getMillis());
        // FOREGROUND drops background bytes and BACKGROUND drops foreground bytes; any other type
        // keeps both.
        if (interactivityType == InteractivityType.FOREGROUND) {
            correctedSnapshot = correctedSnapshot.copyWithoutBgTraffic();
        } else if (interactivityType == InteractivityType.BACKGROUND) {
            correctedSnapshot = correctedSnapshot.copyWithoutFgTraffic();
        }
        Map<String, AppInteractivityUsage> tdUsage = correctedSnapshot.getAppToUsage();
        // Every non-system installed package missing from the stats gets a zero entry, so idle
        // apps appear with 0 instead of being absent.
        for (String packageName : this.packageUtils.getNonSystemInstalledPackageNames()) {
            if (!tdUsage.containsKey(packageName)) {
                tdUsage.put(packageName, new AppInteractivityUsage(new AppUsage(0, 0), new AppUsage(0, 0)));
            }
        }
        // The own package is removed after the zero-padding, so the padding cannot add it back.
        tdUsage.remove(this.packageName);
        return Maps.transformValues(tdUsage, appInteractivityBytesFunction);
    }

    private Map<String, Long> getUsageFromUidStats(Interval interval) {
        MeltelioNetworkStatsManager meltelioNetworkStatsManager = this.networkStatsManager;
        // Unlike getUsageSinceTime, these stats get no VPN correction and no interactivity split.
        Map<String, AppInteractivityUsage> tdUsage = meltelioNetworkStatsManager.getAppUsageForIntervalByInteractivity(interval).getAppToUsage();
        tdUsage.remove(this.packageName);
        for (String packageName : this.packageUtils.getNonSystemInstalledPackageNames()) {
            // Installed non-system packages with no traffic are added with zero usage.
            if (!tdUsage.containsKey(packageName)) {
                tdUsage.put(packageName, new AppInteractivityUsage(new AppUsage(0, 0), new AppUsage(0, 0)));
            }
        }
        return Maps.transformValues(tdUsage, appInteractivityBytesFunction);
    }

    // Keeps the interval from starting before the app's first run
    private Interval normalizeInterval(Interval interval) {
        DateTime start;
        DateTime end = interval.b();
        // When firstRunTime.a(end) holds, start is set to end, giving a zero-length interval.
        if (this.firstRunTime.a(end)) {
            start = end;
        } else {
            // Otherwise start becomes firstRunTime when firstRunTime.a(interval.a()) holds, else
            // the interval's own a() value; end is always kept.
            start = this.firstRunTime.a(interval.a()) ? this.firstRunTime : interval.a();
        }
        return new Interval(start, end);
    }
}
