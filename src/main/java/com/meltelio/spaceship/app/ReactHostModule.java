package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractModule;

/**
 * The app's module for its React host (SpaceshipReactActivity): the types that the activity and its React
 * modules are injected with.
 */
public class ReactHostModule extends AbstractModule {
    @Override
    protected void configure() {
        ReactHostModuleBindings.bind(getBinder());
    }
}
