/*
 * Builds a new SpaceshipNuxReengagementNotificationService on each get(). It passes this provider
 * itself first, then the application context, the package utilities and the secure context helper,
 * all resolved through this provider.
 */
package com.meltelio.spaceship.app.nux;

import com.facebook.content.ContentModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class SpaceshipNuxReengagementNotificationServiceAutoProvider extends AbstractProvider<SpaceshipNuxReengagementNotificationService> {
    @Override
    public SpaceshipNuxReengagementNotificationService get() {
        return new SpaceshipNuxReengagementNotificationService(this, ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), ContentModule.getSecureContextHelper(this));
    }
}
