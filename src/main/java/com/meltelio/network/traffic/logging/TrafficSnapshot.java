/*
 * Holds network usage per package name, with each entry split into background and foreground
 * AppUsage. The add methods replace map entries with sums produced by AppInteractivityUsage.add.
 * diff derives per-package deltas between a newer and an older snapshot, and safeAdd combines two
 * snapshots over the union of their package names.
 */
package com.meltelio.network.traffic.logging;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meltelio.network.traffic.AppInteractivityUsage;
import com.meltelio.network.traffic.AppUsage;
import com.meltelio.utils.InteractivityType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;
import com.meltelio.utils.NetworkType;

public class TrafficSnapshot implements Iterable<Map.Entry<String, AppInteractivityUsage>> {

    /**
     * Keyed by package name; equals, hashCode, toString and iteration all delegate to this map.
     */
    final Map<String, AppInteractivityUsage> usagesByPackage;

    public TrafficSnapshot() {
        this(new HashMap());
    }

    /**
     * Wraps the given map directly rather than copying it, so later adds write into the caller's
     * map.
     */
    public TrafficSnapshot(Map<String, AppInteractivityUsage> map) {
        this.usagesByPackage = map;
    }

    /**
     * Copies the other snapshot's entries into a fresh map, so adds here leave it untouched; a
     * null argument yields an empty snapshot.
     */
    public TrafficSnapshot(@Nullable TrafficSnapshot other) {
        this.usagesByPackage = new HashMap();
        if (other != null) {
            this.usagesByPackage.putAll(other.usagesByPackage);
        }
    }

    /**
     * Returns null when the package has no entry; ALL returns foreground plus background.
     */
    @Nullable
    public AppUsage getAppUsageForAppAndInteractivity(String packageName, InteractivityType interactivity) {
        AppInteractivityUsage usagesForApp = this.usagesByPackage.get(packageName);
        if (usagesForApp == null) {
            return null;
        }
        switch (interactivity) {
            case BACKGROUND:
                return usagesForApp.getBgUsage();
            case FOREGROUND:
                return usagesForApp.getFgUsage();
            case ALL:
                return usagesForApp.getFgUsage().add(usagesForApp.getBgUsage());
            default:
                return null;
        }
    }

    public void addAppInteractivityUsage(String packageName, AppInteractivityUsage additionalUsage) {
        AppInteractivityUsage existingUsage = this.usagesByPackage.get(packageName);
        if (existingUsage == null) {
            this.usagesByPackage.put(packageName, additionalUsage);
        } else {
            // Stores the sum rather than overwriting, so feeding the same package twice
            // accumulates.
            this.usagesByPackage.put(packageName, additionalUsage.add(existingUsage));
        }
    }

    public Map<String, AppInteractivityUsage> getImmutablePackageNameToUsage() {
        return Collections.unmodifiableMap(this.usagesByPackage);
    }

    public boolean isEmpty() {
        return this.usagesByPackage.isEmpty();
    }

    public void addAppUsage(String packageName, InteractivityType interactivity, AppUsage usage) {
        // ALL is rejected because the usage must land in exactly one of the two slots.
        if (interactivity == InteractivityType.ALL) {
            throw new IllegalArgumentException("Interactivity cannot be ALL here");
        }
        AppInteractivityUsage existingUsage = this.usagesByPackage.get(packageName);
        if (existingUsage == null) {
            // The constructor takes background first, then foreground; the slot not named by
            // interactivity starts at AppUsage.ZERO, so FOREGROUND usage U gives (ZERO, U).
            AppInteractivityUsage newUsage = new AppInteractivityUsage(interactivity == InteractivityType.BACKGROUND ? usage : AppUsage.ZERO, interactivity == InteractivityType.FOREGROUND ? usage : AppUsage.ZERO);
            this.usagesByPackage.put(packageName, newUsage);
        } else {
            this.usagesByPackage.put(packageName, existingUsage.add(interactivity, usage));
        }
    }

    /**
     * Only packages in the new snapshot are visited, so packages seen only in the old one are
     * dropped. A package absent from the old snapshot passes null to safeSubtract, and zero
     * results are left out.
     */
    public static TrafficSnapshot diff(TrafficSnapshot newTrafficSnapshot, TrafficSnapshot oldTrafficSnapshot) {
        Map<String, AppInteractivityUsage> diffs = new HashMap();
        for (Map.Entry<String, AppInteractivityUsage> entry : newTrafficSnapshot) {
            AppInteractivityUsage diff = AppInteractivityUsage.safeSubtract(entry.getValue(), oldTrafficSnapshot.usagesByPackage.get(entry.getKey()));
            if (diff.isNonZero()) {
                diffs.put(entry.getKey(), diff);
            }
        }
        return new TrafficSnapshot(diffs);
    }

    public static TrafficSnapshot safeAdd(@Nullable TrafficSnapshot left, @Nullable TrafficSnapshot right) {
        if (left == null) {
            // When both arguments are null, this yields an empty snapshot.
            return new TrafficSnapshot(right);
        }
        if (right == null) {
            return new TrafficSnapshot(left);
        }
        // Guava's Maps.toMap returns an immutable map, so the add methods cannot be used on the
        // merged snapshot; MergeByKeyFunction supplies the value for each key.
        return new TrafficSnapshot(Maps.toMap(Sets.union(left.usagesByPackage.keySet(), right.usagesByPackage.keySet()), new MergeByKeyFunction(left, right)));
    }

    @Override
    public boolean equals(Object obj) {
        return !(obj instanceof TrafficSnapshot) ? false : ((TrafficSnapshot) obj).usagesByPackage.equals(this.usagesByPackage);
    }

    @Override
    public int hashCode() {
        return this.usagesByPackage.hashCode();
    }

    @Override
    public String toString() {
        return this.usagesByPackage.toString();
    }

    @Override
    public Iterator<Map.Entry<String, AppInteractivityUsage>> iterator() {
        return this.usagesByPackage.entrySet().iterator();
    }

    /**
     * Carries the network type that TrafficSnapshotFixer.fixDiffSnapshots receives alongside the
     * snapshots.
     */
    public static class TrafficSnapshotParameters {
        public final NetworkType mNetworkType;

        public TrafficSnapshotParameters(NetworkType networkType) {
            this.mNetworkType = networkType;
        }
    }
}
