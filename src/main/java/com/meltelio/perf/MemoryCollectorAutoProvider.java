/*
 * Builds a MemoryCollector from the application context and the SoftErrorHelper that UtilsModule
 * supplies.
 */
package com.meltelio.perf;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class MemoryCollectorAutoProvider extends AbstractProvider<MemoryCollector> {
    @Override
    public MemoryCollector get() {
        return new MemoryCollector(ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
