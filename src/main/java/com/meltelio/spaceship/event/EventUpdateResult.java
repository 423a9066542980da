/*
 * Lists outcomes of an event update, each flagged for whether it should be reported.
 */
package com.meltelio.spaceship.event;

public enum EventUpdateResult {
    DO_NOTHING(false),
    /**
     * Only ADD is reported.
     */
    ADD(true),
    REPLACE(false);
    
    private final boolean mShouldReport;

    private EventUpdateResult(boolean shouldReport) {
        this.mShouldReport = shouldReport;
    }

    final boolean shouldReport() {
        return this.mShouldReport;
    }
}
