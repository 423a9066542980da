/*
 * Members injector for SubscriptionsModule: resolves a MultiSimInfo through this provider and
 * assigns it through the module's setSimSupport hook.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractMembersInjector;
import com.facebook.telephony.MultiSimInfoModule;

public class SubscriptionsModuleAutoProvider extends AbstractMembersInjector<SubscriptionsModule> {
    @Override
    public void inject(SubscriptionsModule instance) {
        SubscriptionsModule.setSimSupport(instance, MultiSimInfoModule.provide(this));
    }

    /**
     * Any two instances compare equal, since they carry no state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SubscriptionsModuleAutoProvider;
    }
}
