/*
 * Injector module for the traffic snapshot classes. Its a() hands b() to
 * TrafficSnapshotRegistrar.bind, and it provides the default restart handler. Its static accessors
 * fetch Context, the restart handler, the snapshot table and DatabaseWrapper from a given injector
 * for the auto providers.
 */
package com.meltelio.network.traffic.refactor;

import android.content.Context;

import com.facebook.inject.InjectorModule;
import com.facebook.inject.ProviderMethod;
import com.facebook.inject.ab;
import com.facebook.inject.at;
import com.meltelio.storage.DatabaseWrapper;

@InjectorModule
public class TrafficModule extends at {
    @Override
    protected final void a() {
        TrafficSnapshotRegistrar.bind(b());
    }

    @ProviderMethod
    static TrafficSnapshotRestartHandler provideTrafficSnapshotRestartHandler() {
        return new DefaultTrafficSnapshotRestartHandler();
    }

    public static Context $ul_$xXXandroid_content_Context$xXXACCESS_METHOD(ab injector) {
        return injector.getInstance(Context.class);
    }

    public static TrafficSnapshotRestartHandler $ul_$xXXcom_meltelio_network_traffic_refactor_TrafficSnapshotRestartHandler$xXXACCESS_METHOD(ab injector) {
        return injector.getInstance(TrafficSnapshotRestartHandler.class);
    }

    public static TrafficSnapshotTable $ul_$xXXcom_meltelio_network_traffic_refactor_TrafficSnapshotTable$xXXACCESS_METHOD(ab injector) {
        return injector.getInstance(TrafficSnapshotTable.class);
    }

    public static DatabaseWrapper $ul_$xXXcom_meltelio_storage_DatabaseWrapper$xXXACCESS_METHOD(ab injector) {
        return injector.getInstance(DatabaseWrapper.class);
    }
}
