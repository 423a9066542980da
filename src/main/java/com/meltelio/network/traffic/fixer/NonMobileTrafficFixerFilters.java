/*
 * Holds one shared instance of each filter the non-mobile traffic fixer can run. It also holds
 * helpers the filter classes use: one reads a process's RX or TX bytes, and one tests whether two
 * byte counts lie within ten percent of each other. getFiltersByNames maps a list of names to
 * filter instances.
 */
package com.meltelio.network.traffic.fixer;

import com.google.common.collect.g;
import com.meltelio.network.traffic.TrafficSnapshot;
import com.meltelio.network.traffic.TrafficUtils$TypeOfTraffic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NonMobileTrafficFixerFilters {
    /**
     * Each filter is a single static instance. Because prepare stores the diff params in the
     * instance, every fixer that uses it shares the most recently stored params.
     */
    public static final NonMobileTrafficFixerFilters$Filter minimumAmountOfBytesFilter = new MinimumAmountOfBytesFilter();
    public static final NonMobileTrafficFixerFilters$Filter equalNumberOfBytesWithinMarginFilter = new EqualNumberOfBytesWithinMarginFilter();
    static final Comparator<TrafficSnapshot> rxBytesComparator = new RxBytesComparator();
    static final Comparator<TrafficSnapshot> txBytesComparator = new TxBytesComparator();
    public static final NonMobileTrafficFixerFilters$Filter correspondingOppositeDirectionTrafficFilter = new CorrespondingOppositeDirectionTrafficFilter();
    public static final NonMobileTrafficFixerFilters$Filter foregroundAppsFilter = new ForegroundAppsFilter();

    // Package-level access to the private helpers for the filter classes
    static long bytesOfTraffic(Map.Entry entry, TrafficUtils$TypeOfTraffic tot) {
        return getBytesOfTraffic(entry, tot);
    }

    static boolean withinMargin(long valueA, long valueB) {
        return isWithinMargin(valueA, valueB);
    }

    private static boolean isWithinMargin(long valueA, long valueB) {
        // Each value must be at least 90% of the other. Example: 950 and 1000 pass (950 ≥ 900 and
        // 1000 ≥ 855), while 850 and 1000 fail. 0 and 0 pass, and 0 with any positive count fails.
        return ((double) valueA) >= ((double) valueB) * 0.9d && ((double) valueB) >= 0.9d * ((double) valueA);
    }

    /**
     * Names are matched against each filter's toString. Unknown names are skipped without error,
     * the result keeps the input order, and a repeated name adds the same instance again.
     */
    public static Iterable<NonMobileTrafficFixerFilters$Filter> getFiltersByNames(String[] filterNames) {
        Map<String, NonMobileTrafficFixerFilters$Filter> names = g.a(minimumAmountOfBytesFilter.toString(), minimumAmountOfBytesFilter, equalNumberOfBytesWithinMarginFilter.toString(), equalNumberOfBytesWithinMarginFilter, correspondingOppositeDirectionTrafficFilter.toString(), correspondingOppositeDirectionTrafficFilter, foregroundAppsFilter.toString(), foregroundAppsFilter);
        List<NonMobileTrafficFixerFilters$Filter> filters = new ArrayList(filterNames.length);
        for (int i = 0; i < filterNames.length; i++) {
            if (names.containsKey(filterNames[i])) {
                filters.add(names.get(filterNames[i]));
            }
        }
        return filters;
    }

    private static long getBytesOfTraffic(Map.Entry<String, TrafficSnapshot> process, TrafficUtils$TypeOfTraffic tot) {
        // Any traffic type other than RX reads the TX count.
        return tot == TrafficUtils$TypeOfTraffic.RX ? process.getValue().rxBytes : process.getValue().txBytes;
    }
}
