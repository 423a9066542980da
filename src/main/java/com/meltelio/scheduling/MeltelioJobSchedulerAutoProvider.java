/*
 * Constructs a new MeltelioJobScheduler on every call to get, passing this provider as its only
 * argument.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractProvider;

public class MeltelioJobSchedulerAutoProvider extends AbstractProvider<MeltelioJobScheduler> {
    @Override
    public MeltelioJobScheduler get() {
        return new MeltelioJobScheduler(this);
    }
}
