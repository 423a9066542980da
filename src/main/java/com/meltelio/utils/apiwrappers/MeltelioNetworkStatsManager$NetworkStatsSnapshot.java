package com.meltelio.utils.apiwrappers;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class MeltelioNetworkStatsManager$NetworkStatsSnapshot {
    private final Interval interval;
    private final Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> appToUsage;

    public MeltelioNetworkStatsManager$NetworkStatsSnapshot(
            Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> appToUsage, Interval interval) {
        this.appToUsage = appToUsage;
        this.interval = interval;
    }

    public MeltelioNetworkStatsManager$NetworkStatsSnapshot withInterval(Interval interval) {
        return new MeltelioNetworkStatsManager$NetworkStatsSnapshot(appToUsage, interval);
    }

    public MeltelioNetworkStatsManager$NetworkStatsSnapshot copyWithoutFgTraffic() {
        return new MeltelioNetworkStatsManager$NetworkStatsSnapshot(
                Maps.transformValues(appToUsage, new WithoutFgTrafficFilter(this)),
                interval);
    }

    public Set<String> allApps() {
        return appToUsage.keySet();
    }

    public MeltelioNetworkStatsManager$NetworkStatsSnapshot copyWithoutBgTraffic() {
        return new MeltelioNetworkStatsManager$NetworkStatsSnapshot(
                Maps.transformValues(appToUsage, new WithoutBgTrafficFilter(this)),
                interval);
    }

    public static MeltelioNetworkStatsManager$NetworkStatsSnapshot diff(
            MeltelioNetworkStatsManager$NetworkStatsSnapshot before,
            MeltelioNetworkStatsManager$NetworkStatsSnapshot after, SoftErrorHelper softErrorHelper) {
        Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> diffMap = new HashMap<>();
        Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> baseMap = before.getAppToUsage();

        for (Map.Entry<String, MeltelioNetworkStatsManager$AppInteractivityUsage> usageEntry : after.getAppToUsage().entrySet()) {
            MeltelioNetworkStatsManager$AppInteractivityUsage baseAppUsage = baseMap.get(usageEntry.getKey());
            MeltelioNetworkStatsManager$AppInteractivityUsage after_usage = new MeltelioNetworkStatsManager$AppInteractivityUsage(usageEntry.getValue());

            if (baseAppUsage != null) {
                after_usage.subtract(baseAppUsage);
            }

            if (after_usage.isNonZero()) {
                diffMap.put(usageEntry.getKey(), after_usage);
            }
        }

        // The diff covers the span between the two snapshots' end points;
        // if "before" ends after "after", the span collapses to the later end.
        DateTime beforeEnd = before.getInterval().getEnd();
        DateTime afterEnd = after.getInterval().getEnd();
        if (beforeEnd.isAfter(afterEnd)) {
            softErrorHelper.reportSoftError("diff_with_bad_interval",
                    new RuntimeException("Before = " + before.getInterval() +
                            " & After = " + after.getInterval()));
            beforeEnd = afterEnd;
        }

        return new MeltelioNetworkStatsManager$NetworkStatsSnapshot(diffMap,
                new Interval(beforeEnd, afterEnd));
    }

    public static MeltelioNetworkStatsManager$NetworkStatsSnapshot add(
            MeltelioNetworkStatsManager$NetworkStatsSnapshot before, MeltelioNetworkStatsManager$NetworkStatsSnapshot
            after) {
        Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> addMap = new HashMap<>();
        Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> beforeUsage = before.getAppToUsage();
        Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> afterUsage = after.getAppToUsage();
        Iterator<String> iterator = Sets.union(beforeUsage.keySet(), afterUsage.keySet()).iterator();
        while (iterator.hasNext()) {
            String pkg = iterator.next();
            addMap.put(pkg, MeltelioNetworkStatsManager$AppInteractivityUsage.safeAdd(beforeUsage.get(pkg), afterUsage.get
                    (pkg)));
        }

        Interval
                newInterval = new Interval(before.getInterval().getStart(), after.getInterval()
                .getEnd());

        return new MeltelioNetworkStatsManager$NetworkStatsSnapshot(addMap, newInterval);
    }

    public static MeltelioNetworkStatsManager$NetworkStatsSnapshot clearNegatives(
            MeltelioNetworkStatsManager$NetworkStatsSnapshot ns,
            SoftErrorHelper softErrorHelper) {
        Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> appToUsage = ns.getAppToUsage();
        Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> positiveOnlyMap = Maps.filterValues(appToUsage,
                new NonNegativeFilter());

        if (appToUsage.size() > positiveOnlyMap.size()) {
            softErrorHelper.reportSoftError("negative_values_in_snapshot", null, 10);
        }

        return new MeltelioNetworkStatsManager$NetworkStatsSnapshot(positiveOnlyMap, ns.getInterval());
    }

    public boolean isEmpty() {
        return this.appToUsage.isEmpty();
    }

    public Map<String, MeltelioNetworkStatsManager$AppInteractivityUsage> getAppToUsage() {
        return new HashMap<>(appToUsage);
    }

    public Interval getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, MeltelioNetworkStatsManager$AppInteractivityUsage> entry : appToUsage.entrySet()) {
            MeltelioNetworkStatsManager$AppInteractivityUsage usage = entry.getValue();

            MeltelioNetworkStatsManager$AppUsage bgUsage = usage.getBgUsage(), fgUsage = usage.getFgUsage();

            double mbBytes = (bgUsage.getTx() + bgUsage.getRx() + fgUsage.getRx() +
                    fgUsage.getTx()) / 1024. / 1024.;

            builder
                    .append(entry.getKey())
                    .append(": Total = ")
                    .append(mbBytes)
                    .append(", Fg Rx = ")
                    .append(fgUsage.getRx())
                    .append(", Fg Tx = ")
                    .append(fgUsage.getTx())
                    .append(", Bg Rx = ")
                    .append(bgUsage.getRx())
                    .append(", Bg Tx = ")
                    .append(bgUsage.getTx())
                    .append("\n");
        }

        return builder.toString();
    }
}
