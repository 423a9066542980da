// Stand-in for Facebook's funnellogger FunnelLogger: starts a funnel, adds the user's actions to it and ends
// it.
package com.facebook.funnellogger;

import com.facebook.funnellogger.payload.PayloadBundle;

import javax.annotation.Nullable;

public interface FunnelLogger {
    void startFunnel(FunnelDefinition funnel);

    void appendAction(FunnelDefinition funnel, String action);

    void appendActionWithTag(FunnelDefinition funnel, String action, @Nullable String tag);

    void appendActionWithTagAndPayload(FunnelDefinition funnel, String action, @Nullable String tag,
            @Nullable PayloadBundle payload);

    void endFunnel(FunnelDefinition funnel);
}
