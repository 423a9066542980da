package com.meltelio.vpn.status;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.collectors.ReportConditions;

/**
 * VpnStatusModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class VpnStatusModuleBindings {
    private VpnStatusModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.VPN_STATUS_CHECKER, VpnStatusChecker.class, VpnStatusChecker::create);
        binder.bind(UltralightIds.REPORT_CONDITIONS, ReportConditions.class, VpnStatusModule::createStatusChecker);
    }
}
