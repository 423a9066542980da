/*
 * Contract for refreshing traffic data on demand or after VPN state changes, and for notifying
 * registered listeners once a refresh completes.
 */
package com.meltelio.network.traffic;

public interface DataRefreshManager {

    enum RefreshDataEvent {
        Event // Single value enum
    }

    enum DataChangedEvent {
        Event // Single value enum
    }
    boolean manuallyRefresh();

    void addOnTrafficRefreshedListeners(OnTrafficRefreshedListener... onTrafficRefreshedListener);

    void onVpnStateChanged(VpnTrafficCleaner$VpnStateChange vpnStateChange);

    interface OnTrafficRefreshedListener {
        public void onTrafficRefreshed();
    }
}
