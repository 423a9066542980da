package com.meltelio.scheduling;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final public class SchedulingConsts {
    public static final String SPACESHIP_ACTION = "spaceship_scheduled_wakeup";
    public static final String REQUEST_ID_EXTRA = "request_id";

    private SchedulingConsts() {
    }

    /**
     * Marks an int that identifies a timed service: its alarm's request code and the "request_id" extra that
     * the wake-up receiver reads (0 is the periodic wake-up, so a timed service's id is above 0).
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface TimedServiceId {
    }
}
