/*
 * Supplies the app's native modules and view managers to React Native as a LazyReactPackage.
 * getNativeModules registers each module class with a provider that receives this package and the
 * React context, so a module is only built when the bridge asks for it. The fields are
 * package-private, so those providers can read the state passed in here: the analytics logger,
 * activity, UI updater and launch intent. LifecycleModuleProvider writes the lifecycle module back
 * onto this package when it creates it, and getLifecycleModule then returns that instance, or null
 * before it exists.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Intent;

import com.facebook.catalyst.modules.analytics.AnalyticsModule;
import com.facebook.catalyst.modules.fbinfo.BuildInfoModule;
import com.facebook.fbreact.i18n.FbReactI18nAssetsModule;
import com.facebook.fbreact.i18n.FbReactI18nModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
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

final class SpaceshipReactPackage extends com.facebook.react.LazyReactPackage implements ReactLifecycleModuleProvider {
  UIUpdater uiUpdater;
  final Activity activity;
  /**
   * Null until LifecycleModuleProvider.get() runs; each such call replaces it with a fresh
   * instance.
   */
  LifecycleModule lifecycleModule;
  final com.facebook.analytics2.logger.Analytics2Logger analyticsLogger;
  /**
   * May be null; LifecycleModuleProvider only forwards it to the lifecycle module when it is set.
   */
  @Nullable
  Intent intent;

  /**
   * Only stores references; no native module is created until the bridge resolves a spec's
   * provider.
   */
  SpaceshipReactPackage(com.facebook.analytics2.logger.Analytics2Logger analyticsLogger,
                        @Nullable Intent intent,
                        Activity activity,
                        UIUpdater uiUpdater) {
    this.analyticsLogger = analyticsLogger;
    this.activity = activity;
    this.uiUpdater = uiUpdater;
    this.intent = intent;
  }

  @SuppressWarnings("rawtypes")
  public final List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
    // Each spec pairs a module class with a provider built from this package and the context. The
    // providers run later, when the bridge first needs that module, so this method constructs no
    // native modules itself. Guava's newArrayList returns a mutable list, which is what lets the
    // internal-build entries be appended below. Every call builds new provider objects, but they
    // all share this package's fields.
    List<ModuleSpec> modules = Lists.newArrayList(
        ModuleSpec.nativeModuleSpec(
            LifecycleModule.class, new LifecycleModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            FlytrapModule.class, new FlytrapModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            FbReactI18nAssetsModule.class, new FbReactI18nAssetsModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            FbReactI18nModule.class, new FbReactI18nModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            EventAccessModule.class, new EventAccessModuleFactory(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            VpnConnectionModule.class, new VpnConnectionModuleFactory(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            UIUpdater.UIUpdaterNativeModule.class,
            new ProviderModuleFactory(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            DataUsageAccessModule.class,
            new DataUsageAccessModuleFactory(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            PackageUtilsModule.class,
            new PackageUtilsModuleFactory(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            AnalyticsModule.class,
            new AnalyticsModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            MeltelioAnalyticsModule.class,
            new MeltelioAnalyticsModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            DataControlAccessModule.class,
            new DataControlAccessModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            RegistrationSettingsModule.class,
            new RegistrationSettingsModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            BuildInfoModule.class,
            new BuildInfoModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            AppMetadataModule.class,
            new AppMetadataModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            ExperimentAccessModule.class,
            new ExperimentAccessModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            BuddyUtilsModule.class,
            new BuddyUtilsModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            TosAndPrivacyHelperModule.class,
            new TosAndPrivacyHelperModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            SpaceshipLocalesModule.class,
            new SpaceshipLocalesModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            UsageStatsPermissionsModule.class,
            new UsageStatsPermissionsModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            ProtectedSessionsModule.class,
            new ProtectedSessionsModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            StatsNativeModule.class,
            new StatsNativeModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            StartupTimeModule.class,
            new StartupTimeModuleProvider(this, reactContext)),
        ModuleSpec.nativeModuleSpec(
            PermissionsHelperModule.class,
            new PermissionsHelperModuleProvider(this, reactContext))
    );
    // Checks React's own build config flag, not the BuildFlags used by SpaceshipAppStarter. When
    // it is false the list keeps only the 24 entries above; when it is true the two settings
    // modules are appended after them.
    if (com.facebook.react.common.build.ReactBuildConfig.IS_INTERNAL_BUILD) {
      modules.add(
          ModuleSpec.nativeModuleSpec(
              SpaceshipExperimentSettingsModule.class,
              new SpaceshipExperimentSettingsModuleProvider(this, reactContext)));
      modules.add(
          ModuleSpec.nativeModuleSpec(
              InternalSettingsModule.class,
              new InternalSettingsModuleProvider(this, reactContext)));
    }
    return modules;
  }

  /**
   * Delegates to the base class's reflection-based lookup of module metadata, passing this
   * package.
   */
  public final ReactModuleInfoProvider getReactModuleInfoProvider() {
    return getReactModuleInfoProviderViaReflection(this);
  }

  /**
   * Arrays.asList yields a fixed-size list, so callers cannot add or remove managers. It exposes
   * the stock React Native image manager and the app-icon view manager.
   */
  @SuppressWarnings("rawtypes")
  public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.asList(
        new ReactImageManager(),
        new AppIconViewManager());
  }

  /**
   * Returns null if the bridge has not yet requested the lifecycle module through its provider;
   * after that it returns the most recently created instance.
   */
  @Override
  public final LifecycleModule getLifecycleModule() {
    return lifecycleModule;
  }
}
