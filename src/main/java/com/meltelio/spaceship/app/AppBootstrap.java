/*
 * Starts the app's background pieces at launch. It fills its analytics logger, VPN manager and VPN
 * settings from the injector when constructed, then start() runs the setup in a fixed order. That
 * order is optional debugging tools, library initializers, configuring the VPN injector with the
 * settings, starting the VPN manager, core initialization, igniting the background service, and
 * finally receiver registration when the experiment flags allow it. The InjectionContext kept in
 * scopeProvider is what start() uses to look up the VPN injector and the receiver registrar.
 */
package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.CoreInitializer;
import com.facebook.analytics2.logger.AnalyticsLogger;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.debug.StethoInitializer;
import com.meltelio.init.LibraryInitializer;
import com.meltelio.receivers.ReceiverBindingIds;
import com.meltelio.receivers.ReceiverRegistrar;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceIgniter;
import com.meltelio.utils.ContextInitializer;
import com.meltelio.utils.UtilsInitializer;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.RemoteVpnManager;
import com.meltelio.vpn.remote.VpnServiceInjector;
import com.meltelio.vpn.remote.VpnSettingsProvider;
import com.meltelio.vpn.remote.VpnSwitchIds;

import java.util.Date;

public class AppBootstrap implements InjectableComponent {

    /**
     * Milliseconds since the epoch, taken once when this class is initialized rather than each
     * time an instance is built.
     */
    public static final long launchTime = new Date().getTime();
    private final Context context;

    @Inject
    private AnalyticsLogger analyticsLogger;

    @Inject
    private RemoteVpnManager vpnRemote;

    @Inject
    private VpnSettingsProvider remoteConfig;

    private InjectionContext scopeProvider;


    AppBootstrap(final Context context) {
        this.context = context;
        // Injection runs in the constructor, so the injected fields and scopeProvider are filled
        // before start() can be called on this instance.
        inject(context, this);
    }

    // Fills the injected fields directly when Ultralight is on, otherwise through the injector.
    private static final void inject(Context context, AppBootstrap appBootstrap) {
        if (UltralightConfig.enabled) {
            injectFields(FbInjector.get(context), appBootstrap);
        } else {
            FbInjector.inject(AppBootstrap.class, appBootstrap, context);
            // Both branches end with an InjectionContext over the same injector. In this branch it
            // is built after the field injection rather than before it.
            appBootstrap.scopeProvider = new InjectionContext(2, FbInjector.get(context));
        }
    }

    private static void injectFields(InjectorLike injector, AppBootstrap appBootstrap) {
        appBootstrap.scopeProvider = new InjectionContext(2, injector);
        appBootstrap.analyticsLogger = UtilsModule.provideAnalyticsLogger(injector);
        appBootstrap.vpnRemote = RemoteVpnManager.getInstance(injector);
        appBootstrap.remoteConfig = VpnSettingsProvider.getInstance(injector);
    }

    public final void start() {
        // Stetho setup runs only when this flag is set, and it receives the injected analytics
        // logger, so injection must already have happened.
        if (com.facebook.react.common.a.a_2.a) {
            StethoInitializer.initialize(context, analyticsLogger);
        }

        initLibraries();

        ((VpnServiceInjector) FbInjector.getInstance(1, VpnSwitchIds.vpnInjectorId, scopeProvider))
                .configure(remoteConfig);

        vpnRemote.start();
        CoreInitializer.initialize(context);

        new SpaceshipBackgroundServiceIgniter(context).ignite();

        if (SpaceshipExperimentsConfig.receiversEnabled || SpaceshipExperimentsConfig.receiversForced) {
            ((ReceiverRegistrar) FbInjector.getInstance(0, ReceiverBindingIds.receiverRegistrarId, scopeProvider))
                    .register();
        }
    }

    private void initLibraries() {
        LibraryInitializer.initialize(context);
        UtilsInitializer.initialize(context);
        ContextInitializer.initialize(context);
    }
}
