package com.meltelio.perf;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * PerfModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class PerfModuleBindings {
    private PerfModuleBindings() {
    }

    static void register(Binder binder) {
        binder.bind(UltralightIds.DEVICE_BATTERY_COLLECTOR, DeviceBatteryCollector.class, DeviceBatteryCollector::$ul_$xXXcom_meltelio_perf_DeviceBatteryCollector$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MEMORY_COLLECTOR, MemoryCollector.class, MemoryCollector::$ul_$xXXcom_meltelio_perf_MemoryCollector$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.PERF_INSTRUMENTATION_REPORTER, PerfInstrumentationReporter.class, PerfInstrumentationReporter::$ul_$xXXcom_meltelio_perf_PerfInstrumentationReporter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.PERF_VPN_STATE_INTERFACE, PerfInstrumentationReporter.PerfVpnStateInterface.class, PerfModule::$ul_$xXXcom_meltelio_perf_PerfInstrumentationReporter_PerfVpnStateInterface$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SERVICE_STARTED_COLLECTOR, ServiceStartedCollector.class, ServiceStartedCollector::$ul_$xXXcom_meltelio_perf_ServiceStartedCollector$xXXFACTORY_METHOD);
    }
}
