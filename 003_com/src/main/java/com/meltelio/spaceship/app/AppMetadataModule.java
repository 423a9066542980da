package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.RuntimeUtils;

import java.util.HashMap;
import java.util.Map;

public class AppMetadataModule extends ReactContextBaseJavaModule implements InjectableComponent {
  private InjectionContext $ul_mInjectionContext;
  @Inject RuntimeUtils mRuntimeUtils;

  private static final void $ul_injectMe(Context context, AppMetadataModule module) {
    if (UltralightConfig.USE_STATIC_INJECTION) {
      $ul_staticInjectMe(FbInjector.get(context), module);
    } else {
      FbInjector.injectMembers(AppMetadataModule.class, module, context);
    }
  }

  public static final void $ul_staticInjectMe(Injector injector, AppMetadataModule module) {
    module.mRuntimeUtils = RuntimeUtils.getInstance(injector);
  }

  public AppMetadataModule(ReactApplicationContext reactContext) {
    super(reactContext);
    $ul_injectMe(reactContext, this);
  }

  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    constants.put("firstRunTime", String.valueOf(mRuntimeUtils.getFirstRunTime()));
    constants.put("firstDataTime", String.valueOf(mRuntimeUtils.getFirstDataTime()));
    return constants;
  }

  @Override
  public String getName() {
    return "AppMetadata";
  }
}
