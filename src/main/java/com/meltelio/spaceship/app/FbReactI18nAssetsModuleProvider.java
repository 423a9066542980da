/*
 * Builds the i18n assets module on the stored React context, pointing it at the raw localizable
 * resource, each time get() is called.
 */
package com.meltelio.spaceship.app;

import com.facebook.fbreact.i18n.FbReactI18nAssetsModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class FbReactI18nAssetsModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  FbReactI18nAssetsModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    return createModule();
  }

  private NativeModule createModule() {
    // The resource id is fixed at compile time, so every module made here reads the same raw
    // localizable file.
    return new FbReactI18nAssetsModule(
        this.reactContext,
        com.facebook.R.raw.localizable);
  }
}
