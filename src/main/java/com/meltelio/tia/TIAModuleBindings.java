package com.meltelio.tia;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * TIAModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class TIAModuleBindings {
    private TIAModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.DEVICE_STATE_GETTER, DeviceStateGetter.class, DeviceStateGetter::$ul_$xXXcom_meltelio_tia_DeviceStateGetter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.TIME_IN_APP_MONITOR_INTERFACE, TimeInAppMonitorInterface.class, TimeInAppMonitor::$ul_$xXXcom_meltelio_tia_TimeInAppMonitor$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.USAGE_EVENTS_MONITOR, UsageEventsMonitor.class, UsageEventsMonitor::$ul_$xXXcom_meltelio_tia_UsageEventsMonitor$xXXFACTORY_METHOD);
    }
}
