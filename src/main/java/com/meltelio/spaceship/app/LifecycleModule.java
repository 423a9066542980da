/*
 * Forwards host-resume events to JS as a "host_resume" device event. The event carries launch
 * properties built from the last intent passed to setIntent. The constructor registers the module
 * as a lifecycle listener and stores the injector. On each resume the permission bundle factory is
 * fetched from that injector instead of being held in a field. Pause and destroy are ignored.
 */
package com.meltelio.spaceship.app;

import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.reactutils.ReactBridgeConverters;

import javax.annotation.Nullable;

public class LifecycleModule extends ReactContextBaseJavaModule implements InjectableComponent,
    LifecycleEventListener {
  private Injector $ul_mInjectionContext;
  /**
   * Set only through setIntent; until then resume passes null to buildLaunchProps.
   */
  @Nullable private Intent mIntent;

  private static final void $ul_injectMe(Context context, LifecycleModule module) {
    if (UltralightConfig.enabled) {
      $ul_staticInjectMe(FbInjector.get(context), module);
    } else {
      $ul_staticInjectMe(FbInjector.get(context), module);
    }
  }

  public static final void $ul_staticInjectMe(Injector injector, LifecycleModule module) {
    // Only stores the injector; instances are looked up from it later, on resume.
    module.$ul_mInjectionContext = injector;
  }

  public LifecycleModule(final ReactApplicationContext reactContext) {
    super(reactContext);
    // Registration makes the React context call onHostResume, onHostPause and onHostDestroy on
    // this module.
    reactContext.addLifecycleEventListener(this);
    $ul_injectMe(reactContext, this);
  }

  @Override
  public void onHostResume() {
    // The factory is resolved by id from the stored injector on every resume, then builds the
    // event map from the current intent.
    final WritableMap detailsMap =
        ((PermissionBundleFactory) UltralightRuntime.getInstance(
            UltralightIds.PERMISSION_BUNDLE_FACTORY, $ul_mInjectionContext)).buildLaunchProps(mIntent);
    ReactBridgeConverters.emitDeviceEvent(getReactApplicationContext(), "host_resume", detailsMap);
  }

  @Override
  public void onHostPause() {}

  @Override
  public void onHostDestroy() {}

  @Override
  public String getName() {
    return "Lifecycle";
  }

  /**
   * The latest call wins; resumes before any call build props from a null intent.
   */
  public void setIntent(Intent intent) {
    mIntent = intent;
  }
}
