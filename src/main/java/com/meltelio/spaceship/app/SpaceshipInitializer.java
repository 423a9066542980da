/*
 * Runs the app's startup sequence once the injector exists. The constructor injects six
 * dependencies, two of them as lazy providers, and then marks the cold-start time, so every
 * dependency must be resolvable when the object is built. initialize then does its steps in this
 * order: Stetho on React debug builds, VPN and network-rule setup, AppStartup, the background
 * service, registering the auto-update job with the scheduling services manager, the tethering
 * listener, and, in debug-like builds, the internal settings command receiver. Injection has two
 * paths. Ultralight does direct module lookups. Otherwise SpaceshipInitializerAutoProvider fills
 * the fields through injectFields.
 */
package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.AppStartup;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.common.build.ReactBuildConfig;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.Lazy;
import com.facebook.ultralight.UltralightPlaceholders;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.debug.StethoInitializer;
import com.meltelio.receivers.InternalSettingsCommandReceiver;
import com.meltelio.receivers.ReceiversModule;
import com.meltelio.scheduling.SchedulingModule;
import com.meltelio.selfupdate.AutoUpdateJob;
import com.meltelio.selfupdate.AutoUpdater;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceIgniter;
import com.meltelio.spaceship.app.tethering.TetheringNotifier;
import com.meltelio.utils.ColdStartUtils;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioNetworkSettings;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;
import com.meltelio.vpn.remote.MeltelioVpnInitializer;

import java.util.Date;

public class SpaceshipInitializer implements InjectableComponent {
    // Captured when this class is initialized.
    public static final long PROCESS_START_TIME = new Date().getTime();

    @Inject private ColdStartUtils coldStartUtils;
    @Inject private Analytics2Logger analytics2Logger;
    @Inject private MeltelioNetworkRules networkRules;
    @Inject private MeltelioNetworkSettings networkSettings;
    /**
     * Starts as an Ultralight placeholder that either injection path overwrites. The receiver
     * itself is fetched with get() only inside the debug branch of initialize.
     */
    @Inject @Lazy private com.facebook.inject.Lazy<InternalSettingsCommandReceiver> internalSettingsCommandReceiver =
            UltralightPlaceholders.uninitializedLazy();
    /**
     * Also a placeholder until injection. Its get() is first called in initialize, just before
     * network rules are set up.
     */
    @Inject @Lazy private com.facebook.inject.Lazy<MeltelioVpnInitializer> vpnInitializer =
            UltralightPlaceholders.uninitializedLazy();

    private final Context context;

    SpaceshipInitializer(Context base) {
        this.context = base;
        injectMembers(base, this);

        // This must follow injectMembers, because coldStartUtils is null until injection returns.
        // The time comes from joda-time's DateTimeUtils clock, not from PROCESS_START_TIME.
        coldStartUtils.markColdStartStart(org.joda.time.DateTimeUtils.currentTimeMillis());
    }

    public void initialize(final FbInjector injector) {
        if (ReactBuildConfig.DEBUG) {
            StethoInitializer.initialize(context, analytics2Logger);
        }

        vpnInitializer.get().initialize(networkSettings);
        networkRules.initializeNetworkRules();
        AppStartup.initialize(context);
        new SpaceshipBackgroundServiceIgniter(context).ignite();
        ((AutoUpdater) SelfUpdateModule.getCheckerProvider(injector).get()).register(SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXACCESS_METHOD(injector), (AutoUpdateJob) AutoUpdateJob.getInstanceProvider(injector).get());
        TetheringNotifier.getInstance(injector).startListening();

        // Gated on this app's BuildConfig, unlike the React debug check above, so
        // SHOULD_CONSIDER_DEBUG alone is enough to register the receiver.
        if (BuildConfig.DEBUG || BuildConfig.SHOULD_CONSIDER_DEBUG) {
            internalSettingsCommandReceiver.get().register();
        }
    }

    private static void injectMembers(android.content.Context context, SpaceshipInitializer thiz) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            thiz.coldStartUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_ColdStartUtils$xXXACCESS_METHOD(injector);
            thiz.analytics2Logger = MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(injector);
            thiz.networkRules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector);
            thiz.networkSettings = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector);
            thiz.internalSettingsCommandReceiver = ReceiversModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_receivers_InternalSettingsCommandReceiver$x3E$xXXACCESS_METHOD(injector);
            thiz.vpnInitializer = MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_MeltelioVpnInitializer$x3E$xXXACCESS_METHOD(injector);
        } else {
            new SpaceshipInitializerAutoProvider().inject(thiz);
        }
    }

    /**
     * Accepts raw Lazy parameters and assigns them unchecked to the generically typed fields. It
     * overwrites all six injected fields, including the lazy placeholders.
     */
    static void injectFields(SpaceshipInitializer instance,
                             ColdStartUtils coldStartUtils,
                             Analytics2Logger analytics2Logger,
                             MeltelioNetworkRules networkRules,
                             MeltelioNetworkSettings networkSettings,
                             com.facebook.inject.Lazy internalSettingsCommandReceiver,
                             com.facebook.inject.Lazy vpnInitializer) {
        instance.coldStartUtils = coldStartUtils;
        instance.analytics2Logger = analytics2Logger;
        instance.networkRules = networkRules;
        instance.networkSettings = networkSettings;
        instance.internalSettingsCommandReceiver = internalSettingsCommandReceiver;
        instance.vpnInitializer = vpnInitializer;
    }
}
