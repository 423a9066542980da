/*
 * Injection provider for the services manager experiments binding; its get always returns null, so
 * consumers receive no instance.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractProvider;

public class ServicesManagerExperimentsMethodAutoProvider extends AbstractProvider<MeltelioServicesManager.ServicesManagerExperiments> {
    public ServicesManagerExperimentsMethodAutoProvider() {
    }

    @Override
    public MeltelioServicesManager.ServicesManagerExperiments get() {
        return null;
    }
}
