/*
 * Keeps AppTraffic totals per string key and lets callers add to them, read one interactivity's
 * byte counts, or build a new map by intersecting or combining two maps. addEntry and
 * addTrafficFor store the summed result back under the key, so repeated calls for a key
 * accumulate. The copy constructor and intersect build fresh HashMaps. Equality, hashing, text and
 * iteration all delegate to the entries map.
 */
package com.meltelio.network.traffic.logging;

import com.google.common.collect.iz;
import com.google.common.collect.lf;
import com.meltelio.network.traffic.AppTraffic;
import com.meltelio.network.traffic.ByteCounts;
import com.meltelio.utils.Interactivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

public final class AppTrafficMap implements Iterable<Map.Entry<String, AppTraffic>> {
    final Map<String, AppTraffic> entries;

    public AppTrafficMap() {
        this(new HashMap());
    }

    /**
     * Keeps the given map as is rather than copying it, so changes made through this object and
     * through the caller's map are seen by both.
     */
    public AppTrafficMap(Map<String, AppTraffic> map) {
        this.entries = map;
    }

    /**
     * Null yields an empty map; otherwise a new HashMap holding the same AppTraffic references as
     * the source.
     */
    private AppTrafficMap(@Nullable AppTrafficMap appTrafficMap) {
        this.entries = new HashMap<>();
        if (appTrafficMap != null) {
            this.entries.putAll(appTrafficMap.entries);
        }
    }

    @Nullable
    public final ByteCounts getTraffic(String str, Interactivity interactivity) {
        AppTraffic appTraffic = this.entries.get(str);
        if (appTraffic == null) {
            return null;
        }
        ByteCounts byteCounts;
        switch (interactivity) {
            case BACKGROUND:
                byteCounts = appTraffic.getBackground();
                break;
            case FOREGROUND:
                byteCounts = appTraffic.getForeground();
                break;
            case ALL:
                byteCounts = appTraffic.getForeground().add(appTraffic.getBackground());
                break;
            default:
                byteCounts = null;
                break;
        }
        return byteCounts;
    }

    /**
     * A new key stores the given AppTraffic object itself; an existing key is replaced by the
     * given traffic added to the stored one.
     */
    public final void addEntry(String str, AppTraffic appTraffic) {
        AppTraffic appTraffic2 = this.entries.get(str);
        if (appTraffic2 == null) {
            this.entries.put(str, appTraffic);
        } else {
            this.entries.put(str, appTraffic.add(appTraffic2));
        }
    }

    public final Map<String, AppTraffic> getEntries() {
        return Collections.unmodifiableMap(this.entries);
    }

    public final void addTrafficFor(String str, Interactivity interactivity, ByteCounts byteCounts) {
        // A single ByteCounts can fill only one of the two slots, so ALL is refused.
        if (interactivity == Interactivity.ALL) {
            throw new IllegalArgumentException("Interactivity cannot be ALL here");
        }
        AppTraffic appTraffic = this.entries.get(str);
        if (appTraffic == null) {
            // First sighting: the counts go to the matching slot and the other is ZERO, so
            // FOREGROUND with c gives background ZERO and foreground c.
            appTraffic = new AppTraffic(interactivity == Interactivity.BACKGROUND ? byteCounts : ByteCounts.ZERO, interactivity == Interactivity.FOREGROUND ? byteCounts : ByteCounts.ZERO);
            this.entries.put(str, appTraffic);
        } else {
            this.entries.put(str, appTraffic.addTraffic(interactivity, byteCounts));
        }
    }

    /**
     * Walks only the first map's keys; the second map's value is null for a key it lacks, and
     * results without traffic are left out.
     */
    public static AppTrafficMap intersect(AppTrafficMap appTrafficMap, AppTrafficMap appTrafficMap2) {
        Map<String, AppTraffic> hashMap = new HashMap<>();
        for (Map.Entry<String, AppTraffic> entry : appTrafficMap) {
            AppTraffic intersect = AppTraffic.intersect(entry.getValue(), appTrafficMap2.entries.get(entry.getKey()));
            if (intersect.hasTraffic()) {
                hashMap.put(entry.getKey(), intersect);
            }
        }
        return new AppTrafficMap(hashMap);
    }

    public static AppTrafficMap combine(@Nullable AppTrafficMap appTrafficMap, @Nullable AppTrafficMap appTrafficMap2) {
        // With one side null the result is a copy of the other; both null gives an empty map.
        if (appTrafficMap == null) {
            return new AppTrafficMap(appTrafficMap2);
        }
        if (appTrafficMap2 == null) {
            return new AppTrafficMap(appTrafficMap);
        }
        return new AppTrafficMap(iz.a(lf.a(appTrafficMap.entries.keySet(), appTrafficMap2.entries.keySet()), new MergeByKeyFunction(appTrafficMap, appTrafficMap2)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppTrafficMap)) {
            return false;
        }
        return ((AppTrafficMap) obj).entries.equals(this.entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public final String toString() {
        return this.entries.toString();
    }

    @Override
    public final Iterator<Map.Entry<String, AppTraffic>> iterator() {
        return this.entries.entrySet().iterator();
    }
}
