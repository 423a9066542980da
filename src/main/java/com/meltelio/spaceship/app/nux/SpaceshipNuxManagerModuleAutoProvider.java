/*
 * Injects a SpaceshipNuxManagerModule by resolving its five dependencies through accessors that
 * take this provider as the injector, then passing them to setDependencies. It matches the
 * ultralight branch of the module's injectModule, which resolves the same accessors from an
 * AppInjector instead.
 */
package com.meltelio.spaceship.app.nux;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipNuxManagerModuleAutoProvider extends AbstractComponentProvider<SpaceshipNuxManagerModule> {
    @Override
    public void inject(SpaceshipNuxManagerModule instance) {
        SpaceshipNuxManagerModule.setDependencies(instance, MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_RegistrationManager$x3E$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_nux_SpaceshipNuxManager$x3E$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_TrafficCollectionMethodManager$x3E$xXXACCESS_METHOD(this), SpaceshipModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_nux_SpaceshipNuxReengagementNotificationService$x3E$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by class alone, so any two instances compare equal.
        return o instanceof SpaceshipNuxManagerModuleAutoProvider;
    }
}
