package com.meltelio.spaceship.app;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.inject.FbInjector;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meltelio.spaceship.app.nux.LegalDocumentsManager;
import com.meltelio.utils.ExecutorBinding;
import com.meltelio.utils.RawResourceReader;

public class TosAndPrivacyHelperModule extends ReactContextBaseJavaModule implements com.facebook.inject.al {
  private com.facebook.inject.am $ul_mInjectionContext;

  private static final void $ul_injectMe(Context context, TosAndPrivacyHelperModule tosAndPrivacyHelperModule) {
    if (com.facebook.ultralight.d.a) {
      TosAndPrivacyHelperModule.$ul_staticInjectMe(FbInjector.get(context), tosAndPrivacyHelperModule);
    } else {
      FbInjector.a(TosAndPrivacyHelperModule.class, tosAndPrivacyHelperModule, context);
    }
  }

  final public static void $ul_staticInjectMe(com.facebook.inject.ao injector, TosAndPrivacyHelperModule tosAndPrivacyHelperModule) {
    tosAndPrivacyHelperModule.$ul_mInjectionContext = new com.facebook.inject.am(2, injector);
  }

  public TosAndPrivacyHelperModule(ReactApplicationContext reactContext) {
    super(reactContext);
    $ul_injectMe(reactContext, this);
  }
  
  @Override
  public String getName() {
    return "TosAndPrivacyHelper";
  }

  @ReactMethod
  public void getTosString(Promise promise) {
    String tos = ((RawResourceReader) FbInjector.a(0, ExecutorBinding.RAW_RESOURCE_READER, $ul_mInjectionContext))
        .readRawText(com.facebook.bh.terms_of_service);
    resolvePromise(promise, tos);
  }

  @ReactMethod
  public void getPrivacyString(Promise promise) {
    String privacy = ((RawResourceReader) FbInjector.a(0, ExecutorBinding.RAW_RESOURCE_READER, $ul_mInjectionContext))
        .readRawText(com.facebook.bh.privacy_policy);
    resolvePromise(promise, privacy);
  }

  @ReactMethod
  public void getTosID(Promise promise) {
    String tosId = "2054734547939601";
    resolvePromise(promise, tosId);
  }

  @ReactMethod
  public void shouldShowUpdatedLegalDocumentsDialog(Promise promise) {
    promise.resolve(Boolean.valueOf(
        ((LegalDocumentsManager) FbInjector.a(1, ModuleIds.LEGAL_DOCUMENTS_MANAGER, $ul_mInjectionContext))
        .shouldShowDialog()));
  }

  @ReactMethod
  public void onUpdatedLegalDocumentsDialogOkClick(Promise promise) {
    ((LegalDocumentsManager) FbInjector.a(1, ModuleIds.LEGAL_DOCUMENTS_MANAGER, $ul_mInjectionContext)).markDialogDismissed();
  }

  private static void resolvePromise(Promise promise, @Nullable String value) {
    if (value == null) {
      promise.reject("TEXT_NULL", "Cannot display ToS/PP, because failed to read raw resource text");
    } else {
      promise.resolve(value);
    }
  }
}
