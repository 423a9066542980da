/*
 * Subtracts traffic seen on non-mobile interfaces from per-process totals when a diff was not
 * taken on WIFI. fixDiffParams reads the diff's non-mobile snapshot. For RX and then TX,
 * reduceFromProcesses picks candidate processes through getProcessToReduceFrom and removes an even
 * share of those bytes from each candidate. Candidates start as every process in the diff's
 * process snapshot. The filters then narrow them in list order, and each filter first receives the
 * diff params through prepare.
 */
package com.meltelio.network.traffic.fixer;

import com.google.common.collect.bs;
import com.meltelio.network.traffic.SystemTrafficDiffer$DiffParams;
import com.meltelio.network.traffic.TrafficSnapshot;
import com.meltelio.network.traffic.TrafficUtils$TypeOfTraffic;
import com.meltelio.utils.NetworkType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NonMobileTrafficFixer {
    /**
     * Starts with only the foreground-apps filter. setOrderedFilters replaces it with a fixed-size
     * view of the given array, so nothing may be added to the list afterwards.
     */
    private List<NonMobileTrafficFixerFilters$Filter> filters = new ArrayList();

    @Inject
    @com.facebook.ultralight.Inject
    public NonMobileTrafficFixer() {
        this.filters.add(NonMobileTrafficFixerFilters.foregroundAppsFilter);
    }

    /**
     * Argument order is the order of application, and selection stops once one or zero candidates
     * remain, so earlier filters have the most effect.
     */
    public void setOrderedFilters(NonMobileTrafficFixerFilters$Filter... filters) {
        this.filters = Arrays.asList(filters);
    }

    public void fixDiffParams(SystemTrafficDiffer$DiffParams params) {
        if (params.networkType != NetworkType.WIFI) {
            TrafficSnapshot diff = params.snapshot.getNonMobileTrafficSnapshot();
            // Zero non-mobile bytes leaves nothing to remove, so no filter runs.
            if (diff.getTotal() != 0) {
                reduceFromProcesses(params, diff, TrafficUtils$TypeOfTraffic.RX);
                reduceFromProcesses(params, diff, TrafficUtils$TypeOfTraffic.TX);
            }
        }
    }

    public void reduceFromProcesses(SystemTrafficDiffer$DiffParams params, TrafficSnapshot trafficSnapshot, TrafficUtils$TypeOfTraffic tot) {
        long bytesPerProcess;
        if (tot == TrafficUtils$TypeOfTraffic.RX) {
            bytesPerProcess = trafficSnapshot.rxBytes;
        } else {
            bytesPerProcess = trafficSnapshot.txBytes;
        }
        Set<Map.Entry<String, TrafficSnapshot>> associations = getProcessToReduceFrom(params, bytesPerProcess, tot);
        // Integer division drops the remainder: 1000 RX bytes over 3 processes removes 333 from
        // each, and 1 byte stays unattributed. An empty set removes nothing.
        if (!associations.isEmpty()) {
            // Split the non-mobile traffic evenly between the selected processes
            bytesPerProcess = bytesPerProcess / ((long) associations.size());
            for (Map.Entry<String, TrafficSnapshot> association : associations) {
                TrafficSnapshot processSnapshot = association.getValue();
                // The removal is a negative snapshot in the chosen direction, capped at the
                // process's own bytes. With a 333 share and 200 RX bytes, the process loses 200,
                // and the other 133 bytes are not moved to another process.
                TrafficSnapshot processSnapshotToRemove = tot == TrafficUtils$TypeOfTraffic.RX ? new TrafficSnapshot(-Math.min(bytesPerProcess, processSnapshot.rxBytes), 0) : new TrafficSnapshot(0, -Math.min(bytesPerProcess, processSnapshot.txBytes));
                params.snapshot.getProcessTrafficSnapshot().addToProcessTrafficTotal(association.getKey(), processSnapshotToRemove);
            }
        }
    }

    /**
     * Runs once per direction, so RX and TX can end with different processes. If the diff has no
     * processes, the result is an empty set.
     */
    public Set<Map.Entry<String, TrafficSnapshot>> getProcessToReduceFrom(SystemTrafficDiffer$DiffParams params, long trafficAmount, TrafficUtils$TypeOfTraffic typeOfTraffic) {
        Set<Map.Entry<String, TrafficSnapshot>> possibleProcesses = bs.a(params.snapshot.getProcessTrafficSnapshot().allProcessTrafficAssociations());
        for (NonMobileTrafficFixerFilters$Filter filter : this.filters) {
            List<Map.Entry<String, TrafficSnapshot>> processesToFilter = new ArrayList();
            filter.prepare(params);
            for (Map.Entry<String, TrafficSnapshot> process : possibleProcesses) {
                if (!filter.shouldFixProcessTraffic(process, trafficAmount, typeOfTraffic)) {
                    processesToFilter.add(process);
                }
            }
            // A filter that would reject every candidate is ignored
            if (processesToFilter.size() < possibleProcesses.size()) {
                possibleProcesses.removeAll(processesToFilter);
            }
            // A filter may not remove every candidate, so one or zero candidates can't shrink
            // further, and the remaining filters are skipped. Example: with three candidates, if
            // the first filter rejects two, the loop stops with one.
            if (possibleProcesses.size() <= 1) {
                break;
            }
        }
        return possibleProcesses;
    }
}
