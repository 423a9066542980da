/*
 * Runs application start-up once injected collaborators are in place: it installs debug tooling
 * when a flag is set, configures VPN setup, applies app routes, bootstraps, and starts the
 * background service, in that order. Dependencies arrive through injection in the constructor,
 * including a LazyBindings used to fetch VPN setup and the receiver registrar by index. Receiver
 * registration happens only in DEBUG or INTERNAL builds.
 */
package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.Bootstrap;
import com.facebook.analytics2.logger.AnalyticsLogger;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.inject.LazyBindings;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.ClientModule;
import com.meltelio.debug.DebugTools;
import com.meltelio.receivers.ReceiverIds;
import com.meltelio.receivers.ReceiverRegistrar;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceIgniter;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.VpnSettings;
import com.meltelio.vpn.remote.VpnSetup;
import com.meltelio.vpn.remote.VpnSwitchIds;

import java.util.Date;

import javax.inject.Provider;

public class SpaceshipInitializer implements InjectableComponent {
    /**
     * Set when the class is loaded, so it marks class initialization time, not the call to
     * initialize.
     */
    public static final long startTimeMillis = new Date().getTime();
    private final Context context;
    @Inject
    private AnalyticsLogger analyticsLogger;
    @Inject
    private AppRoutingManager appRoutingManager;
    @Inject
    private VpnSettings vpnSettings;
    private LazyBindings lazyBindings;

    SpaceshipInitializer(Context context) {
        this.context = context;
        injectContext(context, this);
    }

    public final void initialize() {
        if (com.facebook.react.common.a.a_2.a) {
            DebugTools.install(this.context, this.analyticsLogger);
        }
        ((VpnSetup) FbInjector.getInstance(1, VpnSwitchIds.configuratorId, this.lazyBindings)).configure((Provider) this.vpnSettings);
        this.appRoutingManager.applyRoutes();
        Bootstrap.initialize(this.context);
        new SpaceshipBackgroundServiceIgniter(this.context).ignite();
        // Builds that are neither DEBUG nor INTERNAL return here and skip receiver registration.
        if (!BuildFlags.DEBUG && !BuildFlags.INTERNAL) {
            return;
        }
        ((ReceiverRegistrar) FbInjector.getInstance(0, ReceiverIds.registrarId, this.lazyBindings)).register();
    }

    private static final void injectContext(Context context, SpaceshipInitializer values) {
        if (UltralightConfig.enabled) {
            injectFields(FbInjector.get(context), values);
        } else {
            FbInjector.inject(SpaceshipInitializer.class, values, context);
        }
    }

    private static void injectFields(Injector injector, SpaceshipInitializer values) {
        // Sized for two slots, matching index 0 for the receiver registrar and index 1 for VPN
        // setup in initialize.
        values.lazyBindings = new LazyBindings(2, injector);
        values.analyticsLogger = ClientModule.getAnalyticsLogger(injector);
        values.appRoutingManager = AppRoutingManager.fromInjector(injector);
        values.vpnSettings = VpnSettings.fromInjector(injector);
    }
}
