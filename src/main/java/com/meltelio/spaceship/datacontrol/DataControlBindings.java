package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.Binder;
import com.facebook.iorg.vpn.TunnelManager;
import com.facebook.ultralight.UltralightIds;

/**
 * DataControlModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class DataControlBindings {
    private DataControlBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.DATA_SAVING_MODE_MANAGER, DataSavingModeManager.class, DataSavingModeManager::$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.LOCAL_VPN_STATE_MANAGER, LocalVpnStateManager.class, LocalVpnStateManager::$ul_$xXXcom_meltelio_spaceship_datacontrol_LocalVpnStateManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.VPN_STATE_MONITOR, VpnStateMonitor.class, VpnStateMonitor::$ul_$xXXcom_meltelio_spaceship_datacontrol_VpnStateMonitor$xXXFACTORY_METHOD);
        // The tunnel's parameters that the local VPN reads (MeltelioRemoteVpnModule's VpnParameters).
        binder.bind(UltralightIds.TUNNEL_MANAGER, TunnelManager.class, injector -> new SpaceshipVpnParametersAutoProvider().get());
    }
}
