/*
 * Maps an app usage entry to its combined byte total, so Guava collection helpers can work on
 * plain totals.
 */
package com.meltelio.network.traffic.usage;

import com.google.common.base.Function;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;

public final class TotalBytesFunction implements Function<MeltelioNetworkStatsManager.AppInteractivityUsage, Long> {
    @Override
    public Long apply(MeltelioNetworkStatsManager.AppInteractivityUsage usageEntry) {
      // The total is autoboxed to Long.
      return usageEntry.getTotal();
    }
}
