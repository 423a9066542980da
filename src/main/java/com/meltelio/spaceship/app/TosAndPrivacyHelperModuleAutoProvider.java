/*
 * Injects a TosAndPrivacyHelperModule by looking up the helper from SpaceshipModule and setting it
 * through injectHelper. equals makes any two instances of this injector compare equal.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractMembersInjector;

public class TosAndPrivacyHelperModuleAutoProvider extends AbstractMembersInjector<TosAndPrivacyHelperModule> {

    @Override
    public void inject(final TosAndPrivacyHelperModule instance) {
        TosAndPrivacyHelperModule.injectHelper(instance, SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_TosAndPrivacyHelper$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(final Object that) {
        return that instanceof TosAndPrivacyHelperModuleAutoProvider;
    }

}
