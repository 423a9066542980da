/*
 * Constructs a new MeltelioAlarmScheduler on every call to get, passing this provider as its only
 * argument.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractProvider;

public class MeltelioAlarmSchedulerAutoProvider extends AbstractProvider<MeltelioAlarmScheduler> {
    @Override
    public MeltelioAlarmScheduler get() {
        return new MeltelioAlarmScheduler(this);
    }
}
