/*
 * Exposes one React Native method, markStartupDone, under the name StartupTime; it logs startup
 * time labelled with SpaceshipReactActivity's simple name. The constructor stores the app injector
 * in $ul_mInjectionContext, and the StartupTimeLogger is looked up from it on every call rather
 * than held in a field.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.inject.InjectorLike;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.spaceship.app.SpaceshipReactActivity;

public class StartupTimeModule extends ReactContextBaseJavaModule implements InjectableComponent {

  private Injector $ul_mInjectionContext;

  @ReactMethod
  public void markStartupDone()
  {
    StartupTimeLogger startupTimeLogger = (StartupTimeLogger) UltralightRuntime.getInstance(UltralightIds.STARTUP_TIME_LOGGER, $ul_mInjectionContext);
    startupTimeLogger.logStartupTime(SpaceshipReactActivity.class.getSimpleName());
  }

  private static final void $ul_injectMe(Context context, StartupTimeModule startupTimeModule)
  {
    // Both branches store the injector from FbInjector.get through $ul_staticInjectMe, so the
    // outcome does not depend on UltralightConfig.enabled.
    if (UltralightConfig.enabled) {
      $ul_staticInjectMe(FbInjector.get(context), startupTimeModule);
      return;
    }

    $ul_staticInjectMe(FbInjector.get(context), startupTimeModule);
  }

  public static final void $ul_staticInjectMe(InjectorLike context, StartupTimeModule startupTimeModule)
  {
    startupTimeModule.$ul_mInjectionContext = context;
  }

  public StartupTimeModule(ReactApplicationContext reactApplicationContext) {
    super(reactApplicationContext);
    // Must run before any JS call, since markStartupDone reads the stored injector.
    $ul_injectMe(reactApplicationContext, this);
  }

  @Override
  public String getName() {
    return "StartupTime";
  }
}
