/*
 * Exposes two runtime values to the React side as constants of a native module named AppMetadata.
 * The constructor injects RuntimeUtils from the injector tied to the React context, so that
 * injector must already exist when the module is built. getConstants reads both values and
 * converts them to strings.
 */
package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.RuntimeUtils;
import com.meltelio.utils.UtilsModule;

import java.util.HashMap;
import java.util.Map;

public class AppMetadataModule extends ReactContextBaseJavaModule implements InjectableComponent {
  private Injector $ul_mInjectionContext;
  @Inject RuntimeUtils mRuntimeUtils;

  private static final void $ul_injectMe(Context context, AppMetadataModule module) {
    if (UltralightConfig.enabled) {
      $ul_staticInjectMe(FbInjector.get(context), module);
    } else {
      $ul_staticInjectMe(FbInjector.get(context), module);
    }
  }

  /**
   * Fills only mRuntimeUtils through the utils module's accessor; the injection context field
   * stays unset.
   */
  public static final void $ul_staticInjectMe(Injector injector, AppMetadataModule module) {
    module.mRuntimeUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(injector);
  }

  public AppMetadataModule(ReactApplicationContext reactContext) {
    super(reactContext);
    $ul_injectMe(reactContext, this);
  }

  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    // String.valueOf turns whatever the getters return into text, so JS receives strings, not
    // numbers.
    constants.put("firstRunTime", String.valueOf(mRuntimeUtils.getAppFirstRunTime()));
    constants.put("firstDataTime", String.valueOf(mRuntimeUtils.getAppFirstCountingDay()));
    return constants;
  }

  @Override
  public String getName() {
    // JS looks this module up under this name.
    return "AppMetadata";
  }
}
