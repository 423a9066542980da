/*
 * Builds a new ProtectedSessionsProvider on every get() call, passing itself plus Lazy handles to
 * the TimeInAppDailySessionsTable, the VPN state tracking table and the RemoteVpnManager, in the
 * order the constructor expects.
 */
package com.meltelio.spaceship.app.protection;

import com.facebook.inject.AbstractProvider;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.tia.TIATablesModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class ProtectedSessionsProviderAutoProvider extends AbstractProvider<ProtectedSessionsProvider> {
  @Override
  public ProtectedSessionsProvider get() {
    return new ProtectedSessionsProvider(this,
        TIATablesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_table_tia_TimeInAppDailySessionsTable$x3E$xXXACCESS_METHOD(this),        
        StorageModule.getVpnStateTrackingTableLazy(this),        
        MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_RemoteVpnManager$x3E$xXXACCESS_METHOD(this));}
}
