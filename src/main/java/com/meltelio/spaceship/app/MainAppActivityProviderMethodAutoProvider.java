/*
 * Supplies the injector with the MainAppActivityProvider that
 * SpaceshipModule.provideMainAppActivityProvider returns, calling it on each get.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;
import com.meltelio.spaceship.common.MainAppActivityProvider;

public class MainAppActivityProviderMethodAutoProvider extends AbstractProvider<MainAppActivityProvider> {
    @Override
    public MainAppActivityProvider get() {
        return SpaceshipModule.provideMainAppActivityProvider();
    }
}
