/*
 * Supplies the injector with a BackgroundServiceBaseInitializer by calling its constructor with
 * eight Lazy handles, each fetched from a module's accessor method with this provider passed in,
 * followed by the application context. A new instance is built on every get call.
 */
package com.meltelio.services;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.scheduling.SchedulingModule;
import com.meltelio.utils.UtilsModule;

/**
 * Typed provider registered with the injection framework; it keeps no state of its own, so each
 * call stands alone.
 */
public class BackgroundServiceBaseInitializerAutoProvider extends AbstractProvider<BackgroundServiceBaseInitializer> {
    @Override
    public BackgroundServiceBaseInitializer get() {
        // Arguments go in the constructor's parameter order: the eight Lazy handles first, then
        // the context obtained through ApplicationContextProvider using this provider.
        return new BackgroundServiceBaseInitializer(
				MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_RegistrationManager$x3E$xXXACCESS_METHOD(
						this),
				ServicesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_sync_SyncParamsPluginsFactory$x3E$xXXACCESS_METHOD(
						this),
				AnalyticsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_analytics_HandsetDataReporter$x3E$xXXACCESS_METHOD(
						this),
				UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_acra_ErrorReporter$x3E$xXXACCESS_METHOD(
						this),
				NetworkModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_NetworkStateMonitor$x3E$xXXACCESS_METHOD(
						this),
				SchedulingModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_scheduling_MeltelioServicesManager$x3E$xXXACCESS_METHOD(
						this),
				ServicesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_receivers_ScreenStateMonitor$x3E$xXXACCESS_METHOD(
						this),
				MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_OsVersionUpdater$x3E$xXXACCESS_METHOD(
						this),
				ApplicationContextProvider.getContext(
						this));
    }
}
