package com.meltelio.spaceship.app.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.inject.ar;
import com.facebook.ultralight.Inject;
import com.google.common.collect.gf;
import com.meltelio.background.BackgroundService;
import com.meltelio.background.LifecycleTask;
import com.meltelio.background.StartupTask;
import com.meltelio.background.Task;
import com.meltelio.utils.BootTimeUtils;
import com.meltelio.utils.ExperimentSettings;
import com.meltelio.utils.LimitSettings;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.boot.BootEvent;
import com.meltelio.utils.version.VersionStorage;
import com.meltelio.vpn.lifecycle.VpnStartupController;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

@SuppressLint("SharedPreferencesUse")
public class SpaceshipBackgroundService extends BackgroundService {
    @Inject
    private ar<LifecycleTask> taskProvider;
    @Inject
    private ar<SpaceshipBackgroundManager> settingsProvider;
    @Inject
    private ar<StartupTask> jobProvider;
    @Inject
    private ar<VpnStartupController> vpnProvider;
    @Inject
    private ar<VersionStorage> storageProvider;
    @Inject
    private ar<LimitSettings> packageUtilsProvider;
    @Inject
    private ar<ExperimentSettings> preferencesProvider;
    @Inject
    private ar<EventBus> eventBusProvider;

    private static final void injectMe(Context context, SpaceshipBackgroundService service) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), service);
        } else {
            FbInjector.a(SpaceshipBackgroundService.class, service, context);
        }
    }

    private static void staticInjectMe(ao injector, SpaceshipBackgroundService service) {
        service.taskProvider = LifecycleTask.getLazy(injector);
        service.settingsProvider = SpaceshipBackgroundManager.getLazy(injector);
        service.jobProvider = StartupTask.getLazy(injector);
        service.vpnProvider = VpnStartupController.getLazy(injector);
        service.storageProvider = VersionStorage.getLazy(injector);
        service.packageUtilsProvider = LimitSettings.getLazy(injector);
        service.preferencesProvider = ExperimentSettings.getLazy(injector);
        service.eventBusProvider = UtilsModule.getEventBusLazy(injector);
    }

    @Override
    public void onCreate() {
        injectMe(this, this);
        super.onCreate();
    }

    @Override
    protected final List<Task> getTasks() {
        return gf.a(new Task[]{
                jobProvider.a(),
                vpnProvider.a(),
                taskProvider.a(),
                settingsProvider.a()
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int r = super.onStartCommand(intent, flags, startId);
        if (storageProvider.a().getVersion() == null) {
            storageProvider.a().initVersion();
        } else {
            if (intent != null && intent.getBooleanExtra("afterUpgrade", false)) {
                if (packageUtilsProvider.a().getVersion().equals(storageProvider.a().getVersion())) {
                    storageProvider.a().setVersion("0.0.0.0.0");
                }
            }
        }

        // Post boot event
        boolean isFromBoot = !BootTimeUtils.isAfterBoot(new Date(preferencesProvider.a().getLastUpdateTime()));

        postBootEvent(isFromBoot);

        return r;
    }

    private void postBootEvent(boolean isFromBoot) {
        eventBusProvider.a().d(
                isFromBoot ? BootEvent.FROM_BOOT : BootEvent.NOT_FROM_BOOT
        );
    }
}
