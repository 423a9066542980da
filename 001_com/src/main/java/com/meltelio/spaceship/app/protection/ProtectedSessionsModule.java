/*
 * Exposes a React Native bridge module that answers a JavaScript request for today's protected
 * sessions. The constructor injects two lazily resolved dependencies, a session provider and an
 * executor. The bridge method hands the work to ProtectedSessionsTask on that executor, so the
 * calling thread returns at once, and the task answers through the callback it was given.
 */
package com.meltelio.spaceship.app.protection;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bu;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.InjectionConfig;
import com.meltelio.utils.DeviceInfo2;

import java.util.concurrent.ExecutorService;

public class ProtectedSessionsModule
  extends ReactContextBaseJavaModule
  implements Injectable
{
  private InjectionContext injectionContext;
  @Inject
  private Lazy<ExecutorService> mExecutorService;
  @Inject
  Lazy<ProtectedSessionsProvider> mProtectedSessionsProvider;
  
  /**
   * Uses the generated static injector when InjectionConfig.useStaticInjection is set; otherwise
   * FbInjector injects the module by class.
   */
  private static final void injectMe(Context context, ProtectedSessionsModule module)
  {
    if (InjectionConfig.useStaticInjection) {
      staticInjectMe(FbInjector.get(context), module);
    } else {
      FbInjector.injectMe(ProtectedSessionsModule.class, module, context);
    }
  }
  
  public static final void staticInjectMe(InjectorLike injector, ProtectedSessionsModule module)
  {
    // Both fields are Lazy handles, so the provider and executor are resolved only when get() is
    // first called on them.
    module.mProtectedSessionsProvider = ProtectedSessionsProvider.getProviderHandle(injector);
    module.mExecutorService = DeviceInfo2.getExecutorServiceLazy(injector);
  }
  
  public ProtectedSessionsModule(ReactApplicationContext reactContext)
  {
    super(reactContext);
    // Injection uses the application context and must finish before any bridge call, because the
    // bridge method below reads mExecutorService.
    injectMe(reactContext.getApplicationContext(), this);
  }
  
  public String getName()
  {
    // React Native registers the module under this name, and JavaScript looks it up as
    // ProtectedSessions.
    return "ProtectedSessions";
  }
  
  @ReactMethod
  public void getOnlyProtectedSessionsFromToday(bu callback)
  {
    ((ExecutorService)mExecutorService.get()).execute(new ProtectedSessionsTask(this, callback));
  }
}
