package com.meltelio.spaceship.stats;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * StatsModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class StatsBindings {
    private StatsBindings() {
    }

    static void addBindings(Binder binder) {
        binder.bind(UltralightIds.BACKGROUND_DATA_STATS_MANAGER, BackgroundDataStatsManager.class, BackgroundDataStatsManager::$ul_$xXXcom_meltelio_spaceship_stats_BackgroundDataStatsManager$xXXFACTORY_METHOD);
    }
}
