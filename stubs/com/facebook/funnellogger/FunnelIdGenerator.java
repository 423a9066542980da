// Stand-in for Facebook's funnellogger FunnelIdGenerator: a random id for each instance of a funnel.
package com.facebook.funnellogger;

import java.util.Random;

public class FunnelIdGenerator {
    private final Random random = new Random();

    public synchronized long nextInstanceId() {
        return random.nextLong() & Long.MAX_VALUE;
    }
}
