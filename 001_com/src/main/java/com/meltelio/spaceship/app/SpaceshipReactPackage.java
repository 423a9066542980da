package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Intent;

import com.facebook.catalyst.modules.analytics.AnalyticsModule;
import com.facebook.catalyst.modules.fbinfo.BuildInfoModule;
import com.facebook.fbreact.i18n.FbReactI18nAssetsModule;
import com.facebook.fbreact.i18n.FbReactI18nModule;
import com.facebook.react.bridge.bl;
import com.facebook.react.bridge.bw;
import com.facebook.react.module.a.b_2;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.image.ReactImageManager;
import com.google.common.collect.Lists;
import com.meltelio.reactutils.BuddyUtilsModule;
import com.meltelio.spaceship.app.components.AppIconViewManager;
import com.meltelio.spaceship.app.internalsettings.InternalSettingsModule;
import com.meltelio.spaceship.app.localization.SpaceshipLocalesModule;
import com.meltelio.spaceship.app.protection.ProtectedSessionsModule;
import com.meltelio.spaceship.app.service.DataUsageAccessModule;
import com.meltelio.spaceship.app.service.FlytrapModule;
import com.meltelio.spaceship.app.service.MeltelioAnalyticsModule;
import com.meltelio.spaceship.app.service.PackageUtilsModule;
import com.meltelio.spaceship.app.service.StartupTimeModule;
import com.meltelio.spaceship.app.service.UsageStatsPermissionsModule;
import com.meltelio.spaceship.datacontrol.DataControlAccessModule;
import com.meltelio.spaceship.datacontrol.VpnConnectionModule;
import com.meltelio.spaceship.event.EventAccessModule;
import com.meltelio.spaceship.event.UIUpdater;
import com.meltelio.spaceship.experiments.ExperimentAccessModule;
import com.meltelio.spaceship.experiments.SpaceshipExperimentSettingsModule;
import com.meltelio.spaceship.stats.StatsNativeModule;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

final class SpaceshipReactPackage extends com.facebook.react.n implements ReactLifecycleModuleProvider {
  UIUpdater uiUpdater;
  final Activity activity;
  LifecycleModule lifecycleModule;
  final com.facebook.analytics2.logger.e analyticsLogger;
  @Nullable
  Intent intent;

  SpaceshipReactPackage(com.facebook.analytics2.logger.e analyticsLogger,
                        @Nullable Intent intent,
                        Activity activity,
                        UIUpdater uiUpdater) {
    this.analyticsLogger = analyticsLogger;
    this.activity = activity;
    this.uiUpdater = uiUpdater;
    this.intent = intent;
  }

  @SuppressWarnings("rawtypes")
  public final List<bl> c(bw reactContext) {
    List<bl> modules = Lists.newArrayList(
        bl.a(
            LifecycleModule.class, new LifecycleModuleProvider(this, reactContext)),
        bl.a(
            FlytrapModule.class, new FlytrapModuleProvider(this, reactContext)),
        bl.a(
            FbReactI18nAssetsModule.class, new FbReactI18nAssetsModuleProvider(this, reactContext)),
        bl.a(
            FbReactI18nModule.class, new FbReactI18nModuleProvider(this, reactContext)),
        bl.a(
            EventAccessModule.class, new EventAccessModuleFactory(this, reactContext)),
        bl.a(
            VpnConnectionModule.class, new VpnConnectionModuleFactory(this, reactContext)),
        bl.a(
            UIUpdater.UIUpdaterNativeModule.class,
            new ProviderModuleFactory(this, reactContext)),
        bl.a(
            DataUsageAccessModule.class,
            new DataUsageAccessModuleFactory(this, reactContext)),
        bl.a(
            PackageUtilsModule.class,
            new PackageUtilsModuleFactory(this, reactContext)),
        bl.a(
            AnalyticsModule.class,
            new AnalyticsModuleProvider(this, reactContext)),
        bl.a(
            MeltelioAnalyticsModule.class,
            new MeltelioAnalyticsModuleProvider(this, reactContext)),
        bl.a(
            DataControlAccessModule.class,
            new DataControlAccessModuleProvider(this, reactContext)),
        bl.a(
            RegistrationSettingsModule.class,
            new RegistrationSettingsModuleProvider(this, reactContext)),
        bl.a(
            BuildInfoModule.class,
            new BuildInfoModuleProvider(this, reactContext)),
        bl.a(
            AppMetadataModule.class,
            new AppMetadataModuleProvider(this, reactContext)),
        bl.a(
            ExperimentAccessModule.class,
            new ExperimentAccessModuleProvider(this, reactContext)),
        bl.a(
            BuddyUtilsModule.class,
            new BuddyUtilsModuleProvider(this, reactContext)),
        bl.a(
            TosAndPrivacyHelperModule.class,
            new TosAndPrivacyHelperModuleProvider(this, reactContext)),
        bl.a(
            SpaceshipLocalesModule.class,
            new SpaceshipLocalesModuleProvider(this, reactContext)),
        bl.a(
            UsageStatsPermissionsModule.class,
            new UsageStatsPermissionsModuleProvider(this, reactContext)),
        bl.a(
            ProtectedSessionsModule.class,
            new ProtectedSessionsModuleProvider(this, reactContext)),
        bl.a(
            StatsNativeModule.class,
            new StatsNativeModuleProvider(this, reactContext)),
        bl.a(
            StartupTimeModule.class,
            new StartupTimeModuleProvider(this, reactContext)),
        bl.a(
            PermissionsHelperModule.class,
            new PermissionsHelperModuleProvider(this, reactContext))
    );
    if (com.facebook.react.common.a.a_2.b) {
      modules.add(
          bl.a(
              SpaceshipExperimentSettingsModule.class,
              new SpaceshipExperimentSettingsModuleProvider(this, reactContext)));
      modules.add(
          bl.a(
              InternalSettingsModule.class,
              new InternalSettingsModuleProvider(this, reactContext)));
    }
    return modules;
  }

  public final b_2 a() {
    return a(this);
  }

  @SuppressWarnings("rawtypes")
  public final List<ViewManager> b(bw reactContext) {
    return Arrays.asList(
        new ReactImageManager(),
        new AppIconViewManager());
  }

  @Override
  public final LifecycleModule getLifecycleModule() {
    return lifecycleModule;
  }
}
