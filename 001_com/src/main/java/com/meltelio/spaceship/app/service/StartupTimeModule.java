package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponentWithContext;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.InjectorLike;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.UltralightMode;
import com.meltelio.spaceship.app.ModuleIds;
import com.meltelio.spaceship.app.SpaceshipReactActivity;

public class StartupTimeModule extends ReactContextBaseJavaModule implements InjectableComponentWithContext {

  private InjectionContext $ul_mInjectionContext;

  @ReactMethod
  public void markStartupDone()
  {
    StartupTimeLogger startupTimeLogger = (StartupTimeLogger) FbInjector.getInstance(ModuleIds.STARTUP_TIME_LOGGER, $ul_mInjectionContext);
    startupTimeLogger.logStartupTime(SpaceshipReactActivity.class.getSimpleName());
  }

  private static final void $ul_injectMe(Context context, StartupTimeModule startupTimeModule)
  {
    if (UltralightMode.useStaticInjection) {
      $ul_staticInjectMe(FbInjector.get(context), startupTimeModule);
      return;
    }

    FbInjector.inject(StartupTimeModule.class, startupTimeModule, context);
  }

  public static final void $ul_staticInjectMe(InjectorLike context, StartupTimeModule startupTimeModule)
  {
    startupTimeModule.$ul_mInjectionContext = new InjectionContext(0, context);
  }

  public StartupTimeModule(ReactApplicationContext reactApplicationContext) {
    super(reactApplicationContext);
    $ul_injectMe(reactApplicationContext, this);
  }

  @Override
  public String getName() {
    return "StartupTime";
  }
}
