// Stand-in for Facebook's funnellogger FunnelReporter: where the app logs a funnel that has ended.
package com.facebook.funnellogger;

import java.util.List;

public interface FunnelReporter {
    void reportFunnel(String funnelName, long instanceId, long startTime, String endReason,
            List<FunnelAction> actions);
}
