/*
 * Exposes legal-document helpers to JavaScript under the name TosAndPrivacyHelper. The constructor
 * stores the injector from the React context. On every call, each method looks up its
 * TextResourceLoader or LegalDocumentsManager from that injector and then settles the Promise it
 * was given. Text loads go through resolvePromise, which rejects when the loaded text is null.
 */
package com.meltelio.spaceship.app;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.inject.InjectorLike;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.spaceship.app.nux.LegalDocumentsManager;
import com.meltelio.utils.TextResourceLoader;

public class TosAndPrivacyHelperModule extends ReactContextBaseJavaModule implements InjectableComponent {
  /**
   * Holds the injector taken from the React context; every lookup below depends on it having been
   * set in the constructor.
   */
  private Injector $ul_mInjectionContext;

  private static final void $ul_injectMe(Context context, TosAndPrivacyHelperModule tosAndPrivacyHelperModule) {
    if (UltralightConfig.enabled) {
      TosAndPrivacyHelperModule.$ul_staticInjectMe(FbInjector.get(context), tosAndPrivacyHelperModule);
    } else {
      TosAndPrivacyHelperModule.$ul_staticInjectMe(FbInjector.get(context), tosAndPrivacyHelperModule);
    }
  }

  final public static void $ul_staticInjectMe(InjectorLike injector, TosAndPrivacyHelperModule tosAndPrivacyHelperModule) {
    tosAndPrivacyHelperModule.$ul_mInjectionContext = injector;
  }

  public TosAndPrivacyHelperModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Injection runs right after the base constructor, before any React method can be called on
    // this module.
    $ul_injectMe(reactContext, this);
  }
  
  @Override
  public String getName() {
    return "TosAndPrivacyHelper";
  }

  @ReactMethod
  public void getTosString(Promise promise) {
    // Loads the raw terms_of_service resource as text; a null result becomes a TEXT_NULL rejection
    // in resolvePromise.
    String tos = ((TextResourceLoader) UltralightRuntime.getInstance(UltralightIds.TEXT_RESOURCE_LOADER, $ul_mInjectionContext))
        .load(R.raw.terms_of_service);
    resolvePromise(promise, tos);
  }

  @ReactMethod
  public void getPrivacyString(Promise promise) {
    // Same path as getTosString, but for the raw privacy_policy resource.
    String privacy = ((TextResourceLoader) UltralightRuntime.getInstance(UltralightIds.TEXT_RESOURCE_LOADER, $ul_mInjectionContext))
        .load(R.raw.privacy_policy);
    resolvePromise(promise, privacy);
  }

  @ReactMethod
  public void getTosID(Promise promise) {
    // A fixed literal resolved unchanged, so this method never rejects.
    String tosId = "2054734547939601";
    resolvePromise(promise, tosId);
  }

  @ReactMethod
  public void shouldShowUpdatedLegalDocumentsDialog(Promise promise) {
    // Resolves with a Boolean built from shouldShowDialog; this path has no rejection case.
    promise.resolve(Boolean.valueOf(
        ((LegalDocumentsManager) UltralightRuntime.getInstance(UltralightIds.LEGAL_DOCUMENTS_MANAGER, $ul_mInjectionContext))
        .shouldShowDialog()));
  }

  @ReactMethod
  public void onUpdatedLegalDocumentsDialogOkClick(Promise promise) {
    ((LegalDocumentsManager) UltralightRuntime.getInstance(UltralightIds.LEGAL_DOCUMENTS_MANAGER, $ul_mInjectionContext)).markDialogDismissed();
    // Resolves with null, and only after markDialogDismissed has returned.
    promise.resolve(null);
  }

  private static void resolvePromise(Promise promise, @Nullable String value) {
    // Example: when load returns null, the promise is rejected with code TEXT_NULL and a fixed
    // message; any non-null string, even an empty one, resolves.
    if (value == null) {
      promise.reject("TEXT_NULL", "Cannot display ToS/PP, because failed to read raw resource text");
    } else {
      promise.resolve(value);
    }
  }
}
