/*
 * Supplies the React Native bridge with this app's native modules and view managers. Each module
 * is listed as its class plus a provider that holds this package and the React context, so the
 * module is built only when that provider's get() is called. The activity, analytics logger,
 * intent and UI updater given to the constructor are kept on package-visible fields that the
 * providers can read. The lifecycle module's provider writes the module it builds back into
 * lifecycleModule, which getLifecycleModule returns.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Intent;

import com.facebook.analytics2.logger.AnalyticsLogger;
import com.facebook.catalyst.modules.analytics.AnalyticsModule;
import com.facebook.catalyst.modules.fbinfo.BuildInfoModule;
import com.facebook.fbreact.i18n.FbReactI18nAssetsModule;
import com.facebook.fbreact.i18n.FbReactI18nModule;
import com.facebook.react.bridge.bk;
import com.facebook.react.bridge.bv;
import com.facebook.react.g;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.image.ReactImageManager;
import com.google.common.collect.gf;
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

final class SpaceshipReactPackage extends g implements LifecycleModuleHolder {

  final Activity activity;
  final AnalyticsLogger analyticsLogger;
  /**
   * May be null, in which case the lifecycle module does not receive it. It is only read when that
   * module is built, so a later change to this field reaches only modules built afterwards.
   */
  @Nullable
  Intent intent;
  UIUpdater uiUpdater;

  /**
   * Holds the module most recently built by LifecycleModuleProvider.get(), and each call to that
   * method overwrites it.
   */
  LifecycleModule lifecycleModule;

  SpaceshipReactPackage(
      final AnalyticsLogger analyticsLogger,
      @Nullable final Intent intent,
      final Activity activity,
      final UIUpdater uiUpdater) {
    this.analyticsLogger = analyticsLogger;
    this.activity = activity;
    this.uiUpdater = uiUpdater;
    this.intent = intent;
  }

  @Override
  public final List<bk> c(final bv reactContext) {
    final List<bk> modules = gf.a(
        new bk[]{
            bk.a(LifecycleModule.class, new LifecycleModuleProvider(this, reactContext)),
            bk.a(FlytrapModule.class, new FlytrapModuleProvider(this, reactContext)),
            bk.a(FbReactI18nAssetsModule.class,
                new FbReactI18nAssetsModuleProvider(this, reactContext)),
            bk.a(FbReactI18nModule.class, new FbReactI18nModuleProvider(this, reactContext)),
            bk.a(EventAccessModule.class, new EventAccessModuleProvider(this, reactContext)),
            bk.a(VpnConnectionModule.class, new VpnConnectionModuleProvider(this, reactContext)),
            bk.a(UIUpdater.UIUpdaterNativeModule.class,
                new UIUpdaterNativeModuleProvider(this, reactContext)),
            bk.a(DataUsageAccessModule.class,
                new DataUsageAccessModuleProvider(this, reactContext)),
            bk.a(PackageUtilsModule.class, new PackageUtilsModuleProvider(this, reactContext)),
            bk.a(AnalyticsModule.class, new AnalyticsModuleProvider(this, reactContext)),
            bk.a(MeltelioAnalyticsModule.class,
                new MeltelioAnalyticsModuleProvider(this, reactContext)),
            bk.a(DataControlAccessModule.class,
                new DataControlAccessModuleProvider(this, reactContext)),
            bk.a(RegistrationSettingsModule.class,
                new RegistrationSettingsModuleProvider(this, reactContext)),
            bk.a(BuildInfoModule.class, new BuildInfoModuleProvider(this, reactContext)),
            bk.a(AppMetadataModule.class, new AppMetadataModuleProvider(this, reactContext)),
            bk.a(ExperimentAccessModule.class,
                new ExperimentAccessModuleProvider(this, reactContext)),
            bk.a(BuddyUtilsModule.class, new BuddyUtilsModuleProvider(this, reactContext)),
            bk.a(TosAndPrivacyHelperModule.class,
                new TosAndPrivacyHelperModuleProvider(this, reactContext)),
            bk.a(SpaceshipLocalesModule.class,
                new SpaceshipLocalesModuleProvider(this, reactContext)),
            bk.a(UsageStatsPermissionsModule.class,
                new UsageStatsPermissionsModuleProvider(this, reactContext)),
            bk.a(ProtectedSessionsModule.class,
                new ProtectedSessionsModuleProvider(this, reactContext)),
            bk.a(StatsNativeModule.class,
                new StatsNativeModuleProvider(this, reactContext)),
            bk.a(StartupTimeModule.class,
                new StartupTimeModuleProvider(this, reactContext)),
            bk.a(PermissionsHelperModule.class,
                new PermissionsHelperModuleProvider(this, reactContext))
        }
    );
    // The experiment-settings and internal-settings modules are added only when this flag is set,
    // giving 26 entries instead of 24.
    if (com.facebook.react.common.a.a_2.b) {
      modules.add(bk.a(SpaceshipExperimentSettingsModule.class,
          new SpaceshipExperimentSettingsModuleProvider(this, reactContext)));
      modules.add(bk.a(InternalSettingsModule.class,
          new InternalSettingsModuleProvider(this, reactContext)));
    }

    return modules;
  }

  @Override
  public final com.facebook.react.module.a.b_2 a() {
    // Delegates to the single-argument a, with this package as its argument.
    return a(this);
  }

  @Override
  public final List<ViewManager> b(final bv reactContext) {
    // Unlike the modules, view managers are created eagerly: each call builds a new image manager
    // and a new app-icon manager.
    return Arrays.<ViewManager>asList(
        new ReactImageManager(),
        new AppIconViewManager());
  }

  @Override
  public final LifecycleModule getLifecycleModule() {
    return lifecycleModule;
  }
}
