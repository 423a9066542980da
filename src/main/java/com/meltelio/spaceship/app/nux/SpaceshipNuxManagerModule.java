/*
 * Exposes a React Native module named "NuxManager" whose finishNux call completes onboarding off
 * the calling thread. The constructor injects five dependencies before it returns, so they are set
 * before the instance is used. finishNux hands a FinishNuxRunnable to the injected executor. That
 * task marks the NUX finished, finishes registration, refreshes the traffic collection method and
 * then tries to start the re-engagement notification service, in that order.
 * SpaceshipNuxManagerModuleAutoProvider fills the same fields through setDependencies.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;

import com.facebook.inject.AppInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationManager;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class SpaceshipNuxManagerModule extends ReactContextBaseJavaModule implements InjectableComponent {
    @Inject
    ExecutorService executorService;
    @Inject
    Lazy<SpaceshipNuxManager> nuxManager;
    @Inject
    Lazy<SpaceshipNuxReengagementNotificationService> reengagementNotificationService;
    @Inject
    Lazy<RegistrationManager> registrationManager;
    @Inject
    Lazy<TrafficCollectionMethodManager> trafficCollectionMethodManager;

    public SpaceshipNuxManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        injectModule(reactContext, this);
    }

    // Uses the generated accessors when ultralight injection is enabled, the injector's member injection otherwise.
    private static void injectModule(Context context, SpaceshipNuxManagerModule module) {
        // The code branches on UltralightConfig.useUltralight. When it is false, the injector
        // fills the @Inject fields directly and setDependencies is not called here.
        if (!UltralightConfig.useUltralight) {
            AppInjector.injectMembers(SpaceshipNuxManagerModule.class, module, context);
            return;
        }
        AppInjector fbInjector = AppInjector.get(context);
        setDependencies(module, MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_RegistrationManager$x3E$xXXACCESS_METHOD(fbInjector), SpaceshipModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_nux_SpaceshipNuxManager$x3E$xXXACCESS_METHOD(fbInjector), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(fbInjector), NetworkModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_TrafficCollectionMethodManager$x3E$xXXACCESS_METHOD(fbInjector), SpaceshipModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_nux_SpaceshipNuxReengagementNotificationService$x3E$xXXACCESS_METHOD(fbInjector));
    }

    /**
     * The arguments are in this order: registration manager, NUX manager, executor, traffic
     * collection method manager, re-engagement service. injectModule and the auto provider both
     * pass them in this order.
     */
    static void setDependencies(SpaceshipNuxManagerModule module, Lazy<RegistrationManager> registrationManager, Lazy<SpaceshipNuxManager> nuxManager, ExecutorService executorService, Lazy<TrafficCollectionMethodManager> trafficCollectionMethodManager, Lazy<SpaceshipNuxReengagementNotificationService> reengagementNotificationService) {
        module.registrationManager = registrationManager;
        module.nuxManager = nuxManager;
        module.executorService = executorService;
        module.trafficCollectionMethodManager = trafficCollectionMethodManager;
        module.reengagementNotificationService = reengagementNotificationService;
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name, so renaming it breaks every caller.
        return "NuxManager";
    }

    @ReactMethod
    public void finishNux() {
        // This returns at once and the work runs later on the executor, so the JavaScript caller
        // gets no completion signal.
        this.executorService.execute(new FinishNuxRunnable(this));
    }

    /**
     * This is a static nested class, so it holds the module as an explicit field instead of as an
     * enclosing instance.
     */
    private static final class FinishNuxRunnable implements Runnable {
        private final SpaceshipNuxManagerModule module;

        public FinishNuxRunnable(SpaceshipNuxManagerModule module) {
            this.module = module;
        }

        @Override
        public void run() {
            // The four steps run in sequence in one task; if one of them throws, the steps after
            // it do not run.
            this.module.nuxManager.get().setNuxState(SpaceshipNuxManager.NuxState.NUX_FINISHED);
            this.module.registrationManager.get().finishRegistration();
            this.module.trafficCollectionMethodManager.get().updateCollectionMethod();
            this.module.reengagementNotificationService.get().tryStartService();
        }
    }
}
