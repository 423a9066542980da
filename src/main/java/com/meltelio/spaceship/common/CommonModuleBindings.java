package com.meltelio.spaceship.common;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * CommonModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class CommonModuleBindings {
    private CommonModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.GENERAL_SETTINGS, GeneralSettings.class, GeneralSettings::$ul_$xXXcom_meltelio_spaceship_common_GeneralSettings$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_FOREGROUND_DETECTOR, SpaceshipForegroundDetector.class, CommonModule::$ul_$xXXcom_meltelio_spaceship_common_SpaceshipForegroundDetector$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_USAGE_STATS_UTILS, SpaceshipUsageStatsUtils.class, SpaceshipUsageStatsUtils::$ul_$xXXcom_meltelio_spaceship_common_SpaceshipUsageStatsUtils$xXXFACTORY_METHOD);
    }
}
