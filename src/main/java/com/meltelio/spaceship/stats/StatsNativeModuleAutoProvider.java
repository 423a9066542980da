/*
 * Performs member injection for StatsNativeModule on the non-ultralight path by handing it the
 * lazy manager handle through the module's setter.
 */
package com.meltelio.spaceship.stats;

import com.facebook.inject.AbstractComponentProvider;

public class StatsNativeModuleAutoProvider extends AbstractComponentProvider<StatsNativeModule> {
    @Override
    public void inject(StatsNativeModule instance) {
        StatsNativeModule.setManager(instance,
                StatsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_stats_BackgroundDataStatsManager$x3E$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object obj) {
        // The provider holds no fields, so any two instances are treated as equal.
        return obj instanceof StatsNativeModuleAutoProvider;
    }
}
