/*
 * Native module RegistrationSettings lets JS set and read the client's opt-out flag and read the
 * device id. The constructor keeps the React context as a plain Context. It then injects the
 * registration settings and manager from the injector tied to that context. getDeviceId reads the
 * id through CrudoIdWrapper with the stored context.
 */
package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationManager;
import com.meltelio.utils.CrudoIdWrapper;

public class RegistrationSettingsModule extends ReactContextBaseJavaModule implements InjectableComponent {
  private Injector $ul_mInjectionContext;
  /**
   * The ReactApplicationContext passed to the constructor, kept for getDeviceId.
   */
  private Context mContext;
  @Inject ClientRegistrationSettings mClientRegistrationSettings;
  @Inject RegistrationManager mRegistrationManager;

  private static final void $ul_injectMe(Context context, RegistrationSettingsModule module) {
    if (UltralightConfig.enabled) {
      $ul_staticInjectMe(FbInjector.get(context), module);
    } else {
      $ul_staticInjectMe(FbInjector.get(context), module);
    }
  }

  /**
   * Both fields are filled through the client module's accessors; the injection context field
   * stays unset.
   */
  public static final void $ul_staticInjectMe(Injector injector, RegistrationSettingsModule module) {
    module.mClientRegistrationSettings = MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector);
    module.mRegistrationManager = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector);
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
    // Writes through the handle returned by optedOut(), while getOptedOut reads isOptedOut().
    mClientRegistrationSettings.optedOut().set(status);
  }

  @ReactMethod
  public void getOptedOut(Promise promise) {
    promise.resolve(mClientRegistrationSettings.isOptedOut());
  }

  @ReactMethod
  public void getDeviceId(Promise promise) {
    // Resolves with whatever CrudoIdWrapper returns for the context stored in the constructor.
    promise.resolve(CrudoIdWrapper.getDeviceId(getContext()));
  }

  @Override
  public String getName() {
    return "RegistrationSettings";
  }
}
