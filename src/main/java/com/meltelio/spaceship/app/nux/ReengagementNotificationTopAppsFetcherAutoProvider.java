/*
 * Builds a new ReengagementNotificationTopAppsFetcher on every get(), passing it the package
 * utilities and the data usage manager, both resolved through this provider.
 */
package com.meltelio.spaceship.app.nux;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.utils.UtilsModule;

public class ReengagementNotificationTopAppsFetcherAutoProvider extends AbstractProvider<ReengagementNotificationTopAppsFetcher> {
    @Override
    public ReengagementNotificationTopAppsFetcher get() {
        return new ReengagementNotificationTopAppsFetcher(UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(this));
    }
}
