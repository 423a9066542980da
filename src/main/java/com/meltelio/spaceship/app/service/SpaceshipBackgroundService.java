/*
 * Runs as the app's background service. After injection in onCreate it gives the base class three
 * initializers. On each start command it keeps a stored version value in step with the installed
 * one and posts on the event bus whether this start is the first since boot. Dependencies are held
 * as Lazy handles and fetched with get() where they are used.
 */
package com.meltelio.spaceship.app.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.inject.Lazy;
import com.facebook.ultralight.Inject;
import com.google.common.collect.ImmutableList;
import com.meltelio.background.BackgroundService;
import com.meltelio.services.BackgroundServiceBaseInitializer;
import com.meltelio.services.ServicesModule;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.utils.BootUtils;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.background.BackgroundServiceStartedEvent;
import com.meltelio.utils.version.VersionStorage;
import com.meltelio.vpn.services.BackgroundServiceVpnInitializer;
import com.meltelio.vpn.services.VpnServicesModule;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.util.List;

@SuppressLint("SharedPreferencesUse")
public class SpaceshipBackgroundService extends BackgroundService {
    /**
     * Points to the same handle as preferencesProvider; see staticInjectMe.
     */
    @Inject
    private Lazy<SpaceshipBackgroundServiceInitializer> settingsProvider;
    @Inject
    private Lazy<BackgroundServiceBaseInitializer> jobProvider;
    @Inject
    private Lazy<BackgroundServiceVpnInitializer> vpnProvider;
    @Inject
    private Lazy<VersionStorage> storageProvider;
    @Inject
    private Lazy<PackageUtils> packageUtilsProvider;
    @Inject
    private Lazy<SpaceshipBackgroundServiceInitializer> preferencesProvider;
    @Inject
    private Lazy<EventBus> eventBusProvider;

    /**
     * Both branches take the same path, so the flag does not change how fields are set.
     */
    private static final void injectMe(Context context, SpaceshipBackgroundService service) {
        if (com.facebook.ultralight.UltralightConfig.enabled) {
            staticInjectMe(FbInjector.get(context), service);
        } else {
            staticInjectMe(FbInjector.get(context), service);
        }
    }

    private static void staticInjectMe(Injector injector, SpaceshipBackgroundService service) {
        service.settingsProvider = SpaceshipModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_service_SpaceshipBackgroundServiceInitializer$x3E$xXXACCESS_METHOD(injector);
        service.jobProvider = ServicesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_services_BackgroundServiceBaseInitializer$x3E$xXXACCESS_METHOD(injector);
        service.vpnProvider = VpnServicesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_services_BackgroundServiceVpnInitializer$x3E$xXXACCESS_METHOD(injector);
        service.storageProvider = VersionStorage.getLazy(injector);
        service.packageUtilsProvider = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_PackageUtils$x3E$xXXACCESS_METHOD(injector);
        // Reuses the settings handle, so the boot check reads from the same initializer that
        // getInitializers returns.
        service.preferencesProvider = service.settingsProvider;
        service.eventBusProvider = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Corg_greenrobot_eventbus_EventBus$x3E$xXXACCESS_METHOD(injector);
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so that any base-class work started there finds the
        // providers already set.
        injectMe(this, this);
        super.onCreate();
    }

    @Override
    protected final List<BackgroundServiceInitializer> getInitializers() {
        // The base class receives them in this order: job, VPN, then settings.
        return ImmutableList.copyOf(new BackgroundServiceInitializer[]{
                jobProvider.get(),
                vpnProvider.get(),
                settingsProvider.get()
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base class handles the start first; its return value is passed back unchanged.
        int r = super.onStartCommand(intent, flags, startId);
        // When no version is stored, one is recorded and the upgrade check is skipped for this
        // start.
        if (storageProvider.get().getVersion() == null) {
            storageProvider.get().initVersion();
        } else {
            // intent can be null when the system restarts the service without redelivering an
            // intent, so only a non-null intent with afterUpgrade=true proceeds.
            if (intent != null && intent.getBooleanExtra("afterUpgrade", false)) {
                if (packageUtilsProvider.get().getVersionName().equals(storageProvider.get().getVersion())) {
                    // Runs only after an upgrade signal when the installed version name already
                    // equals the stored one. The stored value is overwritten with this fixed
                    // string, so the two no longer match. A stored value that differs is left as
                    // is.
                    storageProvider.get().setVersion("0.0.0.0.0");
                }
            }
        }

        // Post boot event
        boolean isFromBoot = !BootUtils.wasOnCurrentBoot(new DateTime(preferencesProvider.get().getLastServiceCreationTime()));

        // isFromBoot is true when the last service creation time recorded by the settings
        // initializer does not fall on the current boot.
        postBootEvent(isFromBoot);

        return r;
    }

    private void postBootEvent(boolean isFromBoot) {
        // Posts one of two constant events, so subscribers can tell them apart by identity.
        eventBusProvider.get().post(
                isFromBoot ? BackgroundServiceStartedEvent.FROM_BOOT : BackgroundServiceStartedEvent.NOT_FROM_BOOT
        );
    }
}
