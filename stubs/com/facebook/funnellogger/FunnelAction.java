// Stand-in for Facebook's funnellogger FunnelAction: an action of a funnel, with its time relative to the
// funnel's start (ms), its tag and its payload.
package com.facebook.funnellogger;

import com.facebook.funnellogger.payload.PayloadBundle;

import javax.annotation.Nullable;

public final class FunnelAction {
    public final String name;
    public final long relativeTime;
    @Nullable
    public final String tag;
    @Nullable
    public final PayloadBundle payload;

    FunnelAction(String name, long relativeTime, @Nullable String tag, @Nullable PayloadBundle payload) {
        this.name = name;
        this.relativeTime = relativeTime;
        this.tag = tag;
        this.payload = payload;
    }
}
