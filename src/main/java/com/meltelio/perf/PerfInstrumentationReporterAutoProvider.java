/*
 * Builds a PerfInstrumentationReporter from four dependencies: the perf instrumentation table from
 * storage, an ExecutorService, the VPN-state interface from PerfModule and the application
 * context.
 */
package com.meltelio.perf;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class PerfInstrumentationReporterAutoProvider extends AbstractProvider<PerfInstrumentationReporter> {
    @Override
    public PerfInstrumentationReporter get() {
        return new PerfInstrumentationReporter(StorageModule.getPerfInstrumentationTable(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), PerfModule.$ul_$xXXcom_meltelio_perf_PerfInstrumentationReporter_PerfVpnStateInterface$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this));
    }
}
