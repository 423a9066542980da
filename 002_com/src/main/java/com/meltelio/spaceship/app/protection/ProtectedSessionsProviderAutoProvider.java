package com.meltelio.spaceship.app.protection;

import com.facebook.inject.aj;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.tia.TIATablesModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class ProtectedSessionsProviderAutoProvider extends aj<ProtectedSessionsProvider> {
  @Override
  public ProtectedSessionsProvider get() {
    return new ProtectedSessionsProvider(this,
        TIATablesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_table_tia_TimeInAppDailySessionsTable$x3E$xXXACCESS_METHOD(this),        
        StorageModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_table_VpnStateTrackingTable$x3E$xXXACCESS_METHOD(this),        
        MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_RemoteVpnManager$x3E$xXXACCESS_METHOD(this));}
}
