/*
 * Holds traffic per name, each split into foreground and background byte counts, and provides the
 * arithmetic used to log it. It adds or merges traffic into one snapshot, subtracts an older
 * snapshot from a newer one, and combines two snapshots name by name. addTraffic and mergeTraffic
 * change a snapshot in place, while difference and merge build new ones. Equality, hashing,
 * iteration and text all come straight from the name map.
 */
package com.meltelio.traffic.logging;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Sets.SetView;
import com.meltelio.traffic.InteractivityTraffic;
import com.meltelio.traffic.RxTxBytes;
import com.meltelio.utils.InteractivityType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

public final class TrafficSnapshot implements Iterable<Map.Entry<String, InteractivityTraffic>> {
    /**
     * The public constructor keeps the caller's map instead of copying it, so changes to either
     * one show in the other.
     */
    final Map<String, InteractivityTraffic> trafficByName;

    public TrafficSnapshot() {

        this(new HashMap());
    }

    public TrafficSnapshot(Map<String, InteractivityTraffic> trafficByName) {

        this.trafficByName = trafficByName;
    }

    /**
     * Copies the given snapshot's entries into a new HashMap, or starts empty on null; merge
     * relies on this when one side is missing.
     */
    private TrafficSnapshot(@Nullable TrafficSnapshot log) {

        trafficByName = new HashMap<>();
        if (log != null) {
            trafficByName.putAll(log.trafficByName);
        }
    }

    /**
     * Returns null for an unknown name; ALL adds foreground and background, and the other types
     * return one side.
     */
    @Nullable
    public final RxTxBytes getTraffic(String name, InteractivityType interactivity) {

        InteractivityTraffic tx;
        RxTxBytes bgTraffic;

        tx = trafficByName.get(name);

        if (tx == null) {
            bgTraffic = null;
        } else {
            switch(interactivity) {
                case ALL:
                    bgTraffic = tx.getForeground().plus(tx.getBackground());
                    break;
                case BACKGROUND:
                    bgTraffic = tx.getBackground();
                    break;
                case FOREGROUND:
                    bgTraffic = tx.getForeground();
                    break;
                default:
                    bgTraffic = null;
                    break;
            }
        }
        return bgTraffic;
    }

    public final void mergeTraffic(String name, InteractivityTraffic traffic) {

        // The first entry for a name is stored as given; after that, new and existing traffic are
        // added together.
        InteractivityTraffic existing = trafficByName.get(name);
        if (existing == null) {
            trafficByName.put(name, traffic);
        } else {
            trafficByName.put(name, traffic.plus(existing));
        }
    }

    public final Map<String, InteractivityTraffic> getTrafficByName() {

        // This is a read-only view over the live map, so later additions show through it.
        return Collections.unmodifiableMap(trafficByName);
    }

    public final void addTraffic(String name, InteractivityType interactivity, RxTxBytes traffic) {

        InteractivityTraffic value;
        RxTxBytes bgTraffic;
        RxTxBytes fgTraffic;
        // ALL cannot be assigned to a single side, so it is rejected.
        if (interactivity == InteractivityType.ALL) {
            throw new IllegalArgumentException("Interactivity cannot be ALL here");
        }

        value = trafficByName.get(name);

        // For a new name the bytes go to the named side and the other side starts at zero; for
        // example, BACKGROUND with 100 stores background 100 and foreground ZERO.
        if (value == null) {
            if (interactivity == InteractivityType.BACKGROUND) {
                bgTraffic = traffic;
            } else {
                bgTraffic = RxTxBytes.ZERO;
            }

            if (interactivity == InteractivityType.FOREGROUND) {
                fgTraffic = traffic;
            } else {
                fgTraffic = RxTxBytes.ZERO;
            }

            trafficByName.put(name, new InteractivityTraffic(bgTraffic, fgTraffic));
        } else {
            trafficByName.put(name, value.addTraffic(interactivity, traffic));
        }
    }

    public static TrafficSnapshot difference(TrafficSnapshot newer, TrafficSnapshot older) {

        HashMap map = new HashMap();
        // The loop visits only names in newer, so names found only in older are skipped, and names
        // whose difference has no traffic are left out of the result.
        for (Map.Entry logEntry : newer) {
            InteractivityTraffic olderTraffic = older.trafficByName.get(logEntry.getKey());
            InteractivityTraffic brandNewTraffic = InteractivityTraffic.difference((InteractivityTraffic) logEntry.getValue(), olderTraffic);
            if (brandNewTraffic.hasTraffic()) {
                map.put(logEntry.getKey(), brandNewTraffic);
            }
        }
        return new TrafficSnapshot(map);
    }

    public static TrafficSnapshot merge(@Nullable TrafficSnapshot overlay, @Nullable TrafficSnapshot underlay) {

        TrafficSnapshot logOut;
        Map map;
        SetView nameSource;
        // If either side is null a copy of the other is returned, and both null give an empty
        // snapshot; otherwise each name in either snapshot maps to the sum of its two entries.
        if (overlay == null) {
            logOut = new TrafficSnapshot(underlay);
        } else if (underlay == null) {
            logOut = new TrafficSnapshot(overlay);
        } else {
            nameSource = Sets.union(overlay.trafficByName.keySet(), underlay.trafficByName.keySet());
            map = Maps.toMap(nameSource, new SnapshotMergeFunction(overlay, underlay));
            logOut = new TrafficSnapshot(map);
        }
        return logOut;
    }

    @Override
    public final boolean equals(Object obj) {

        boolean equal;
        if (!(obj instanceof TrafficSnapshot)) {
            equal = false;
        } else {
            equal = ((TrafficSnapshot)obj).trafficByName.equals(trafficByName);
        }
        return equal;
    }

    @Override
    public final int hashCode() {

        return trafficByName.hashCode();
    }

    @Override
    public final Iterator<Map.Entry<String, InteractivityTraffic>> iterator() {

        return trafficByName.entrySet().iterator();
    }

    @Override
    public final String toString() {

        return trafficByName.toString();
    }
}
