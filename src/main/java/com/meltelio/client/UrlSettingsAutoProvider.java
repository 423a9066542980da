/*
 * Injection provider that creates a new UrlSettings on each get(), from the ExecutorService
 * supplied by UtilsModule and the application context.
 */
package com.meltelio.client;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class UrlSettingsAutoProvider extends AbstractProvider<UrlSettings> {
    @Override
    public UrlSettings get() {
        return new UrlSettings(UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this));
    }
}
