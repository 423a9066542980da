// Stand-in for Facebook's TimeModule: hands out the wall clock (System.currentTimeMillis).
package com.facebook.common.time;

import com.facebook.inject.Injector;

public final class TimeModule {
    private static final Clock SYSTEM_CLOCK = new Clock() {
        @Override
        public long now() {
            return System.currentTimeMillis();
        }
    };

    private TimeModule() {
    }

    public static Clock getClock(Injector injector) {
        return SYSTEM_CLOCK;
    }
}
