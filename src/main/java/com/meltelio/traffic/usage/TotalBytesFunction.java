/*
 * Guava Function that maps a DirectionalTraffic to its getTotal() value, boxed as Long, so it can
 * be applied across traffic collections.
 */
package com.meltelio.traffic.usage;

import com.google.common.base.Function;
import com.meltelio.utils.netstats.DirectionalTraffic;

final class TotalBytesFunction implements Function<DirectionalTraffic, Long> {
    TotalBytesFunction() {
    }

    private static Long total(DirectionalTraffic t) {
        return t.getTotal();
    }

    public final Long apply(DirectionalTraffic x0) {
        return total(x0);
    }
}
