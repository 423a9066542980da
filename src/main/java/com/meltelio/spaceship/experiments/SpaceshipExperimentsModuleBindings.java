package com.meltelio.spaceship.experiments;

import com.facebook.inject.Binder;
import com.facebook.iorg.vpn.VpnSettings;
import com.facebook.ultralight.UltralightIds;

/**
 * SpaceshipExperimentsModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class SpaceshipExperimentsModuleBindings {
    private SpaceshipExperimentsModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.GET_EXPERIMENTS_SCHEDULED_SERVICE, GetExperimentsScheduledService.class, GetExperimentsScheduledService::$ul_$xXXcom_meltelio_spaceship_experiments_GetExperimentsScheduledService$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_EXPERIMENT_DETAILS_MANAGER, SpaceshipExperimentDetailsManager.class, SpaceshipExperimentDetailsManager::$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentDetailsManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_EXPERIMENT_RESULT_MANAGER, SpaceshipExperimentResultManager.class, SpaceshipExperimentResultManager::$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.TUNNEL_EXPERIMENT_GATE, TunnelExperimentGate.class, TunnelExperimentGate::create);
        binder.bind(UltralightIds.VPN_SETTINGS, VpnSettings.class, TunnelExperimentGate::create);
    }
}
