/*
 * Builds an FbReactI18nModule whenever get() is called, combining the stored
 * ReactApplicationContext with the value returned by b_2.a(). That value is fetched afresh on
 * every call rather than captured at construction.
 */
package com.meltelio.spaceship.app;

import com.facebook.fbreact.i18n.FbReactI18nModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class FbReactI18nModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    FbReactI18nModuleProvider(SpaceshipReactPackage SpaceshipReactPackage, ReactApplicationContext context) {
        this.owner = SpaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new FbReactI18nModule(reactContext, com.facebook.fbreact.i18n.b_2.a());
    }
}
