/*
 * Provides the bridge with an FbReactI18nAssetsModule, built on each get() call from the stored
 * React context plus the fixed resource reference bl.localizable. Repeated calls create separate
 * modules that share that same resource reference.
 */
package com.meltelio.spaceship.app;

import com.facebook.fbreact.i18n.FbReactI18nAssetsModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class FbReactI18nAssetsModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    FbReactI18nAssetsModuleProvider(SpaceshipReactPackage SpaceshipReactPackage, ReactApplicationContext context) {
        this.owner = SpaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new FbReactI18nAssetsModule(reactContext, com.facebook.bl.localizable);
    }
}
