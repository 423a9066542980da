/*
 * Exposes app-locale queries and a locale switch as @ReactMethod methods, backed by an injected
 * SpaceshipLocaleManager. The three getters hand their argument to a task on the background
 * ExecutorService and return at once. setAppLocale instead changes the locale on the calling
 * thread and then schedules an activity restart on the main-thread executor. Dependencies arrive
 * either straight from the context's injector in the constructor or through setDependencies.
 * getLocaleNames caches a tag-to-display-name map of the supported locales after its first call.
 */
package com.meltelio.spaceship.app.localization;

import com.facebook.inject.ContextInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bo;
import com.facebook.react.bridge.bq;
import com.facebook.react.bridge.bv;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.cv;
import com.meltelio.spaceship.app.SpaceshipActivity;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.utils.MainThreadListeningExecutorService;
import com.meltelio.utils.UtilsModule;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

public class SpaceshipLocalesModule extends bv implements InjectableComponent {
  @Inject
  private Lazy<ExecutorService> executorService;
  @Inject
  private Lazy<MainThreadListeningExecutorService> mainExecutor;
  @Inject
  SpaceshipLocaleManager localeManager;
  @Nullable
  private ImmutableMap<String, String> localeNames = null;

  @Override
  public String getName() {
    return "SpaceshipLocales";
  }

  public SpaceshipLocalesModule(final bq context) {
    super(context);

    // With Ultralight enabled, the three fields are fetched directly from the context's injector;
    // otherwise filling them is left to ContextInjector.injectComponent. Either way they must be
    // set before any method below runs, since each one dereferences them.
    if (UltralightConfig.ENABLED) {
      ContextInjector fbInjector = ContextInjector.get(context);
      localeManager = SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_localization_SpaceshipLocaleManager$xXXACCESS_METHOD(fbInjector);
      executorService = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(fbInjector);
      mainExecutor = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_MainThreadListeningExecutorService$x3E$xXXACCESS_METHOD(fbInjector);
    } else {
      ContextInjector.injectComponent(SpaceshipLocalesModule.class, this, context);
    }
  }

  /**
   * Static and package-visible so that a provider can fill the fields of an already constructed
   * module; SpaceshipLocalesModuleAutoProvider.inject calls it.
   */
  static void setDependencies(
      final SpaceshipLocalesModule module,
      final SpaceshipLocaleManager localeManager,
      final Lazy<ExecutorService> executorService,
      final Lazy<MainThreadListeningExecutorService> mainExecutor) {
    module.localeManager = localeManager;
    module.executorService = executorService;
    module.mainExecutor = mainExecutor;
  }

  @ReactMethod
  public void getAvailableLocales(final bo promise) {
    executorService.get().execute(new AvailableLocalesTask(this, promise));
  }

  @ReactMethod
  public void getCurrentLocale(final bo promise) {
    executorService.get().execute(new CurrentLocaleTask(this, promise));
  }

  @ReactMethod
  public void getCurrentLanguage(final bo promise) {
    executorService.get().execute(new CurrentLanguageTask(this, promise));
  }

  @ReactMethod
  public void setAppLocale(final String localeKey) {
    localeManager.setLocale(localeKey);

    // The cast expects c() to yield a SpaceshipActivity or null; with null, the new locale is
    // stored but no restart is scheduled.
    final SpaceshipActivity rootActivity = (SpaceshipActivity)c();

    if (rootActivity != null) {
      mainExecutor.get().execute(new RestartActivityTask(this, rootActivity));
    }
  }

  final ImmutableMap<String, String> getLocaleNames() {
    // Built only on the first call; later calls return this same map without asking localeManager
    // again.
    if (localeNames == null) {
      final cv<Locale> sortedLocales = localeManager.getSupportedLocales();

      final ImmutableMap.Builder<String, String> localesByTagBuilder = ImmutableMap.f();
      final Iterator iterator = sortedLocales.k_();
      while (iterator.hasNext()) {
        final Locale l = (Locale) iterator.next();
        // This doesn't exist and shouldn't be returned
        if (l.getLanguage().equals("fb")) {
          continue;
        }
        // The key is the manager's language tag for the locale and the value is its display name.
        localesByTagBuilder.a(
            SpaceshipLocaleManager.localeToLanguageTag(l),
            SpaceshipLocaleManager.getLanguageDisplayName(l));
      }
      localeNames = localesByTagBuilder.build();
    }
    return localeNames;
  }
}
