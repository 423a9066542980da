package com.meltelio.spaceship.app;

import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ck;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.reactutils.ReactEvents;

import javax.annotation.Nullable;

public class LifecycleModule extends ReactContextBaseJavaModule implements InjectableComponent,
    LifecycleEventListener {
  private InjectionContext $ul_mInjectionContext;
  @Nullable private Intent mIntent;

  private static final void $ul_injectMe(Context context, LifecycleModule module) {
    if (UltralightConfig.USE_STATIC_INJECTION) {
      $ul_staticInjectMe(FbInjector.get(context), module);
    } else {
      FbInjector.injectMembers(LifecycleModule.class, module, context);
    }
  }

  public static final void $ul_staticInjectMe(Injector injector, LifecycleModule module) {
    module.$ul_mInjectionContext = new InjectionContext(1, injector);
  }

  public LifecycleModule(final ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addLifecycleEventListener(this);
    $ul_injectMe(reactContext, this);
  }

  @Override
  public void onHostResume() {
    final ck detailsMap =
        ((IntentDetailsBuilder) FbInjector.getInstance(
            0, AppBindingIds.INTENT_DETAILS_BUILDER, $ul_mInjectionContext)).build(mIntent);
    ReactEvents.emit(getReactApplicationContext(), "host_resume", detailsMap);
  }

  @Override
  public void onHostPause() {}

  @Override
  public void onHostDestroy() {}

  @Override
  public String getName() {
    return "Lifecycle";
  }

  public void setIntent(Intent intent) {
    mIntent = intent;
  }
}
