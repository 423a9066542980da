package com.meltelio.periodic;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * PeriodicModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class PeriodicModuleBindings {
    private PeriodicModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.ATTRIBUTION_ID_REPORTER, AttributionIdReporter.class, AttributionIdReporter::$ul_$xXXcom_meltelio_periodic_AttributionIdReporter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.PING_SCHEDULED_SERVICE, PingScheduledService.class, PingScheduledService::$ul_$xXXcom_meltelio_periodic_PingScheduledService$xXXFACTORY_METHOD);
    }
}
