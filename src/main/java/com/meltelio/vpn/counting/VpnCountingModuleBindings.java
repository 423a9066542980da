package com.meltelio.vpn.counting;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.network.traffic.TrafficMonitorBase;
import com.meltelio.network.traffic.networkstats.NetworkStatsSnapshotManager;
import com.meltelio.vpn.counting.networkstats.NetworkStatsVpnSnapshotManager;
import com.meltelio.vpn.counting.networkstats.NetworkStatsVpnTrafficFixer;

/**
 * VpnCountingModule's bindings: each type with its ultralight id and the factory that makes it. The traffic
 * monitor and the NetworkStats snapshot manager that the network module's users ask for are the VPN-aware ones.
 */
final class VpnCountingModuleBindings {
    private VpnCountingModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.TRAFFIC_MONITOR_BASE, TrafficMonitorBase.class, VpnCountingModule::createTrafficMonitorBase);
        binder.bind(UltralightIds.NETWORK_STATS_SNAPSHOT_MANAGER, NetworkStatsSnapshotManager.class, VpnCountingModule::createNetworkStatsSnapshotManager);
        binder.bind(UltralightIds.VPN_SELF_DATA_USAGE_MANAGER, VpnSelfDataUsageManager.class, VpnSelfDataUsageManager::createInstance);
        binder.bind(UltralightIds.VPN_TRAFFIC_MONITOR, VpnTrafficMonitor.class, VpnTrafficMonitor::createInstance);
        binder.bind(UltralightIds.NETWORK_STATS_VPN_SNAPSHOT_MANAGER, NetworkStatsVpnSnapshotManager.class, NetworkStatsVpnSnapshotManager::$ul_$xXXcom_meltelio_vpn_counting_networkstats_NetworkStatsVpnSnapshotManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NETWORK_STATS_VPN_TRAFFIC_FIXER, NetworkStatsVpnTrafficFixer.class, NetworkStatsVpnTrafficFixer::$ul_$xXXcom_meltelio_vpn_counting_networkstats_NetworkStatsVpnTrafficFixer$xXXFACTORY_METHOD);
    }
}
