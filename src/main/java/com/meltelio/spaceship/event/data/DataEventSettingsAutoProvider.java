/*
 * Creates a new DataEventSettings on each get call from the ExecutorService supplied by the
 * utilities module and the application context obtained through this provider.
 */
package com.meltelio.spaceship.event.data;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class DataEventSettingsAutoProvider extends AbstractProvider<DataEventSettings> {
    @Override
    public DataEventSettings get() {
        return new DataEventSettings(UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this));
    }
}
