/*
 * Exposes a React Native module named ColdStartAccess whose one bridge method tells ColdStartUtils
 * that cold start has finished. The ColdStartUtils field is filled in during construction, either
 * fetched from the context's injector or set through Injector.inject, depending on a global flag.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.Injectable;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightFlags;
import com.meltelio.utils.ColdStartUtils;
import com.meltelio.utils.UtilsModule;

/**
 * Used for markColdStartDone indicator.
 */
public class ColdStartAccessModule extends ReactContextBaseJavaModule implements Injectable {

  @Inject private ColdStartUtils coldStartUtils;

  public ColdStartAccessModule(ReactApplicationContext reactContext) {
    super(reactContext);
    inject(reactContext, this);
  }

  private static void inject(Context context, ColdStartAccessModule coldStartAccessModule) {
    // With the flag on, the dependency is fetched from the injector directly; otherwise
    // Injector.inject fills the annotated field for this class.
    if (UltralightFlags.enabled) {
      Injector injector = Injector.get(context);
      coldStartAccessModule.coldStartUtils = com.meltelio.utils.UtilsModule.$ul_$xXXcom_meltelio_utils_ColdStartUtils$xXXACCESS_METHOD(injector);
    } else {
      Injector.inject(ColdStartAccessModule.class, coldStartAccessModule, context);
    }
  }

  /**
   * Package-level setter that ColdStartAccessModuleAutoProvider uses to assign the field from
   * outside the class.
   */
  static void setColdStartUtils(ColdStartAccessModule coldStartAccessModule, ColdStartUtils coldStartUtils) {
    coldStartAccessModule.coldStartUtils = coldStartUtils;
  }

  @Override
  public String getName() {
    return "ColdStartAccess";
  }

  @ReactMethod
  public void markColdStartDone() {
    // Relies on inject having set coldStartUtils during construction.
    coldStartUtils.finish();
  }
}
