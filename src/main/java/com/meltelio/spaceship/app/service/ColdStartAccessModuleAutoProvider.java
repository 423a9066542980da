/*
 * Member injector for ColdStartAccessModule that sets its ColdStartUtils field through the
 * module's static setter.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractMembersInjector;
import com.meltelio.utils.UtilsModule;

public class ColdStartAccessModuleAutoProvider extends AbstractMembersInjector<ColdStartAccessModule> {

    @Override
    public void inject(ColdStartAccessModule instance) {
        ColdStartAccessModule.setColdStartUtils(instance, UtilsModule.$ul_$xXXcom_meltelio_utils_ColdStartUtils$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by type only, so any two instances compare equal.
        return o instanceof ColdStartAccessModuleAutoProvider;
    }
}
