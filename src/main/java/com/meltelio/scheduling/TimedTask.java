/*
 * Contract for timed services: an id, a nullable next-run value, and the work itself.
 */
package com.meltelio.scheduling;

import javax.annotation.Nullable;

public interface TimedTask {

    @Nullable
    org.a.a.t computeNextRun();

    void run();

    @SchedulingConsts.TimedServiceId
    int getServiceId();
}
