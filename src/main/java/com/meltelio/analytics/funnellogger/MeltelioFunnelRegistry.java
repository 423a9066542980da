/*
 * Shared static funnel definitions, each named with the ONV_ prefix.
 */
package com.meltelio.analytics.funnellogger;

import com.facebook.funnellogger.FunnelDefinition;

public class MeltelioFunnelRegistry {
    public static final FunnelDefinition PROTECT_NUX_FUNNEL = new MeltelioFunnelDefinition("PROTECT_NUX_FUNNEL");
    /**
     * Unlike PROTECT_NUX_FUNNEL, this funnel is set not to end when the user leaves the app.
     */
    public static final FunnelDefinition PROTECT_BLOCK_BG_DATA_FUNNEL =
            new MeltelioFunnelDefinition("PROTECT_BLOCK_BG_DATA_FUNNEL")
                    .setShouldEndOnUserLeavingTheApp(false);
}
