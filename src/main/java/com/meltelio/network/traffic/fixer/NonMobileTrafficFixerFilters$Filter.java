/*
 * Base for the fixer's filters. prepare stores the diff parameters before any candidate is
 * checked, and each subclass decides per process entry whether that process's traffic should be
 * reduced.
 */
package com.meltelio.network.traffic.fixer;

import com.meltelio.network.traffic.SystemTrafficDiffer$DiffParams;
import com.meltelio.network.traffic.TrafficSnapshot;
import com.meltelio.network.traffic.TrafficUtils$TypeOfTraffic;

import java.util.Map;

public abstract class NonMobileTrafficFixerFilters$Filter {
    protected SystemTrafficDiffer$DiffParams diffParams;

    /**
     * Returning false marks the entry for removal from the candidates.
     */
    public abstract boolean shouldFixProcessTraffic(Map.Entry<String, TrafficSnapshot> entry, long trafficAmount, TrafficUtils$TypeOfTraffic typeOfTraffic);

    public void prepare(SystemTrafficDiffer$DiffParams diffParams) {
        this.diffParams = diffParams;
    }
}
