/*
 * Accumulates traffic totals per process name in a concurrent map. Additions read the current
 * total or zero and store the sum, and the methods that combine or read several entries are
 * synchronized so those read-then-write steps don't interleave. Single-key reads, removals and the
 * collection views go straight to the map.
 */
package com.meltelio.network.traffic;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessTrafficSnapshot {
    private final ConcurrentHashMap<String, TrafficSnapshot> totalsByProcess = new ConcurrentHashMap<String, TrafficSnapshot>();

    /**
     * A missing process starts from TrafficSnapshot.ZERO; returning this lets calls be chained.
     */
    public synchronized ProcessTrafficSnapshot addToProcessTrafficTotal(String processName, TrafficSnapshot incrementalTraffic) {
        this.totalsByProcess.put(processName, getOrZero(processName).add(incrementalTraffic));
        return this;
    }

    /**
     * Adds each of the other snapshot's entries to the matching total here, creating totals for
     * new names.
     */
    public synchronized void addToAllProcesses(ProcessTrafficSnapshot incrementalTraffic) {
        for (Map.Entry<String, TrafficSnapshot> appTraffic : incrementalTraffic.allProcessTrafficAssociations()) {
            addToProcessTrafficTotal(appTraffic.getKey(), (TrafficSnapshot) appTraffic.getValue());
        }
    }

    public synchronized ProcessTrafficSnapshot put(String processName, TrafficSnapshot snapshot) {
        this.totalsByProcess.put(processName, snapshot);
        return this;
    }

    /**
     * Unlike addToAllProcesses, this overwrites matching names with the other snapshot's values
     * instead of adding them.
     */
    public synchronized void putAll(ProcessTrafficSnapshot trafficSnapshot) {
        this.totalsByProcess.putAll(trafficSnapshot.totalsByProcess);
    }

    /**
     * Example: entries for "app" and "app:remote" sum to the "app" value alone.
     */
    public synchronized TrafficSnapshot sum() {
        TrafficSnapshot totals;
        totals = TrafficSnapshot.ZERO;
        // Processes named with ":" are sub-processes and are left out of the sum
        for (String processName : this.totalsByProcess.keySet()) {
            if (!processName.contains(":")) {
                totals = totals.add(getOrZero(processName));
            }
        }
        return totals;
    }

    public TrafficSnapshot get(String processName) {
        return (TrafficSnapshot) this.totalsByProcess.get(processName);
    }

    public synchronized TrafficSnapshot getOrZero(String processName) {
        TrafficSnapshot totals;
        totals = get(processName);
        if (totals == null) {
            totals = TrafficSnapshot.ZERO;
        }
        return totals;
    }

    /**
     * The returned sets and collection are live views of the map, so later changes show through
     * them.
     */
    public Set<String> allProcessNames() {
        return this.totalsByProcess.keySet();
    }

    public Set<Map.Entry<String, TrafficSnapshot>> allProcessTrafficAssociations() {
        return this.totalsByProcess.entrySet();
    }

    public Collection<TrafficSnapshot> allTrafficSnapshots() {
        return this.totalsByProcess.values();
    }

    public boolean containsProcess(String processName) {
        return this.totalsByProcess.containsKey(processName);
    }

    public boolean isEmpty() {
        return this.totalsByProcess.isEmpty();
    }

    public TrafficSnapshot remove(String processName) {
        return (TrafficSnapshot) this.totalsByProcess.remove(processName);
    }

    public void clear() {
        this.totalsByProcess.clear();
    }

    /**
     * Equality and hash depend only on the map's contents.
     */
    @Override
    public boolean equals(Object rhs) {
        return (rhs instanceof ProcessTrafficSnapshot) && ((ProcessTrafficSnapshot) rhs).totalsByProcess.equals(this.totalsByProcess);
    }

    @Override
    public int hashCode() {
        return this.totalsByProcess.hashCode();
    }
}
