package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.RegistrationManager;
import com.meltelio.utils.DeviceIds;

public class RegistrationSettingsModule extends ReactContextBaseJavaModule implements InjectableComponent {
  private InjectionContext $ul_mInjectionContext;
  private Context mContext;
  @Inject ClientRegistrationSettings mClientRegistrationSettings;
  @Inject RegistrationManager mRegistrationManager;

  private static final void $ul_injectMe(Context context, RegistrationSettingsModule module) {
    if (UltralightConfig.USE_STATIC_INJECTION) {
      $ul_staticInjectMe(FbInjector.get(context), module);
    } else {
      FbInjector.injectMembers(RegistrationSettingsModule.class, module, context);
    }
  }

  public static final void $ul_staticInjectMe(Injector injector, RegistrationSettingsModule module) {
    module.mClientRegistrationSettings = ClientRegistrationSettings.getInstance(injector);
    module.mRegistrationManager = RegistrationManager.getInstance(injector);
  }

  public RegistrationSettingsModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
    $ul_injectMe(reactContext, this);
  }

  private Context getContext() {
    return mContext;
  }

  @ReactMethod
  public void setOptedOut(boolean status) {
    mRegistrationManager.setOptedOut(status);
  }

  @ReactMethod
  public void getOptedOut(Promise promise) {
    promise.resolve(mClientRegistrationSettings.isOptedOut());
  }

  @ReactMethod
  public void getDeviceId(Promise promise) {
    promise.resolve(DeviceIds.get(getContext()));
  }

  @Override
  public String getName() {
    return "RegistrationSettings";
  }
}
