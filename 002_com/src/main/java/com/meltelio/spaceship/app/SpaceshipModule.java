package com.meltelio.spaceship.app;

import android.annotation.SuppressLint;
import android.content.Context;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.ProviderMethod;
import com.facebook.inject.ag;
import com.google.gson.Gson;
import com.meltelio.base.MeltelioAppRes;
import com.meltelio.base.MeltelioAppType;
import com.meltelio.client.ServerDeviceIdManager;
import com.meltelio.experiments.ExperimentFactory;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.receivers.ScreenStateMonitor;
import com.meltelio.spaceship.app.localization.SpaceshipLocaleManager;
import com.meltelio.spaceship.common.GeneralSettings;
import com.meltelio.spaceship.app.SpaceshipAppConsts;
import com.meltelio.spaceship.experiments.SpaceshipExperimentFactory;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.table.PerfInstrumentationTable;
import com.meltelio.utils.MainActivityProvider;
import com.meltelio.utils.OnActivityResultObserver;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.VersionSupport;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Singleton;

@SuppressLint("ProviderUsage")
@InjectorModule
public class SpaceshipModule extends ag {

  // Registers this module's bindings with the injector's binder.
  @Override
  protected final void b() {
    SpaceshipModuleBindings.bind(a());
  }

  @ProviderMethod
  @Nullable
  static com.facebook.auth.viewercontext.e provideViewerContextManager() {
    return new EmptyViewerContextManager();
  }

  @ProviderMethod
  static MeltelioAppConsts provideAppConsts() {
    return new SpaceshipAppConsts();
  }

  @ProviderMethod
  static MeltelioAppType provideAppType() {
    return new SpaceshipAppType();
  }

  @ProviderMethod
  static MeltelioAppRes provideAppRes() {
    return new SpaceshipAppRes();
  }

  @ProviderMethod
  @Singleton
  static ExperimentFactory provideExperimentFactory(SoftErrorHelper softErrorHelper,
                                                    Gson gson, Context context) {
    return new SpaceshipExperimentFactory(softErrorHelper, gson, context);
  }

  @ProviderMethod
  @Singleton
  static PerfInstrumentationTable providePerfInstrumentationTable(Context context, DatabaseWrapper dbWrapper,
                                                                  Gson gson, DbRetryUtil dbRetryHelper) {
    return new PerfInstrumentationTable(context, dbWrapper, gson, dbRetryHelper, SpaceshipInitializer.PROCESS_START_TIME);
  }

  @ProviderMethod
  @Singleton
  static ScreenStateMonitor provideScreenStateMonitor() {
    return new ScreenStateMonitor();
  }

  @ProviderMethod
  static Locale provideLocale(SpaceshipLocaleManager spaceshipLocaleManager) {
    return spaceshipLocaleManager.getAppLocale();
  }

  @ProviderMethod
  static VersionSupport provideVersionSupport(TrafficCollectionMethodManager manager, GeneralSettings generalSettings) {
    return new SpaceshipVersionSupport(manager, generalSettings);
  }

  @ProviderMethod
  @Singleton
  static MainActivityProvider provideMainActivityProvider() {
    return new MainActivityProvider(SpaceshipActivity.class);
  }

  @ProviderMethod
  @Singleton
  static OnActivityResultObserver provideOnActivityResultObserver() {
    return new OnActivityResultObserver();
  }

  @ProviderMethod
  @Singleton
  static ServerDeviceIdManager provideServerDeviceIdManager() {
    return new DefaultServerDeviceIdManager();
  }
}
