/*
 * Creates a new SpaceshipNuxManager on each get() from the application context and an executor
 * service, both resolved through this provider.
 */
package com.meltelio.spaceship.app.nux;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class SpaceshipNuxManagerAutoProvider extends AbstractProvider<SpaceshipNuxManager> {
    @Override
    public SpaceshipNuxManager get() {
        return new SpaceshipNuxManager(ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this));
    }
}
