package com.meltelio.scheduling;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that identifies a timed service: its alarm's request code and the "request_id" extra that
 * the wake-up receiver reads (0 is the periodic wake-up, so a timed service's id is above 0).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SchedulingConsts$TimedServiceId {
}
