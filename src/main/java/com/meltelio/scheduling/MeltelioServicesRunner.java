/*
 * Contract for running every periodic service that is due now, or one timed service chosen by id.
 */
package com.meltelio.scheduling;

public interface MeltelioServicesRunner {
    void runPeriodicServicesThatShouldRunNow();

    boolean runTimedService(int id);
}
