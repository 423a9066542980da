/*
 * Builds a new SpaceshipUsageStatsUtils on each get call, passing this provider and the
 * application context resolved through it.
 */
package com.meltelio.spaceship.common;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class SpaceshipUsageStatsUtilsAutoProvider extends AbstractProvider<SpaceshipUsageStatsUtils> {

    @Override
    public SpaceshipUsageStatsUtils get() {
        return new SpaceshipUsageStatsUtils(this, ApplicationContextProvider.getContext(this));
    }
}
