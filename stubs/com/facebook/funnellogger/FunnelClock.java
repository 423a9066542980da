// Stand-in for Facebook's funnellogger FunnelClock: the app's time (ms) that funnels are timed with.
package com.facebook.funnellogger;

public interface FunnelClock {
    long now();
}
