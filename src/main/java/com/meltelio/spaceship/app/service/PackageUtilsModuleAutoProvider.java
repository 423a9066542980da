/*
 * Injects PackageUtilsModule's two fields through setDependencies, which its constructor uses when
 * Ultralight is off.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class PackageUtilsModuleAutoProvider extends AbstractComponentProvider<PackageUtilsModule> {
    @Override
    public void inject(PackageUtilsModule packageUtilsModule) {
        PackageUtilsModule.setDependencies(packageUtilsModule, UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this));
    }

    /**
     * Any two instances of this provider compare equal, since it holds no distinguishing state.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof PackageUtilsModuleAutoProvider);
    }
}
