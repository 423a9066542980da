/*
 * Builds a SpaceshipLocaleManager for the injection framework: each get() call constructs a new
 * manager from a locale store, a lazily resolved analytics logger, a soft-error helper, a locale
 * normalizer and the application context, all looked up through this provider.
 */
package com.meltelio.spaceship.app.localization;

import com.facebook.common.locale.LocaleNormalizerFactory;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.localization.store.LocaleStoreFactory;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipLocaleManagerAutoProvider extends AbstractProvider<SpaceshipLocaleManager> {
  @Override
  public SpaceshipLocaleManager get() {
    return new SpaceshipLocaleManager(
        LocaleStoreFactory.get(this),
        MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this),
        LocaleNormalizerFactory.get(this),
        ApplicationContextProvider.getContext(this));
  }
}
