package com.meltelio.analytics.funnellogger;

import com.facebook.u.a.i;

public class MeltelioFunnelRegistry {
    public static final i PROTECT_NUX_FUNNEL = new MeltelioFunnelDefinition("PROTECT_NUX_FUNNEL");
    public static final i PROTECT_BLOCK_BG_DATA_FUNNEL =
            new MeltelioFunnelDefinition("PROTECT_BLOCK_BG_DATA_FUNNEL")
                    .setShouldEndOnUserLeavingTheApp(false);
}
