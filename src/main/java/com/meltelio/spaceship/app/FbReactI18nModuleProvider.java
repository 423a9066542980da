/*
 * Creates an FbReactI18nModule on every get(), pairing the stored React context with the locale
 * provider singleton.
 */
package com.meltelio.spaceship.app;

import com.facebook.fbreact.i18n.FbReactI18nModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class FbReactI18nModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  FbReactI18nModuleProvider(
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
    // Each new module receives the same I18nLocaleProvider from getInstance(), so locale state is
    // shared across instances even though the modules are not.
    return new FbReactI18nModule(
        this.reactContext,
        com.facebook.fbreact.i18n.I18nLocaleProvider.getInstance());
  }
}
