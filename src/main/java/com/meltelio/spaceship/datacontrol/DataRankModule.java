/*
 * React Native bridge module, exposed as "DataRankModule", that sends the names of the device's
 * non-system installed packages to WebApi. It has two queries: high-data-rank apps and malicious
 * apps. Each query passes a callback built from this module and the JavaScript promise, so results
 * come back through the callback rather than a return value. All five @Inject fields are set in
 * the constructor through injectFields, either by Ultralight lookups or by
 * AppInjector.injectMembers.
 */
package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.inject.AppInjector;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.webApi.WebApi;
import com.meltelio.spaceship.stats.BackgroundDataStatsManager;
import com.meltelio.spaceship.stats.StatsModule;
import com.meltelio.utils.MobileUtilsImpl;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.errors.SoftErrorHelper;

public class DataRankModule extends ReactContextBaseJavaModule implements InjectableComponent {

  @Inject
  Context context;

  @Inject
  PackageUtils packageUtils;

  @Inject
  WebApi webApi;

  @Inject
  SoftErrorHelper softErrorHelper;

  @Inject
  BackgroundDataStatsManager backgroundDataStatsManager;

  public DataRankModule(ReactApplicationContext reactContext) {
    super(reactContext);
    injectFields(reactContext, this);
  }

  /**
   * The Ultralight branch resolves each field from AppInjector. The other branch delegates member
   * injection to AppInjector.injectMembers.
   */
  private static void injectFields(Context context, DataRankModule dataRankModule) {
    if (UltralightConfig.enabled) {
      AppInjector fbInjector = AppInjector.get(context);
      dataRankModule.webApi = MeltelioClientModule.$ul_$xXXcom_meltelio_client_webApi_WebApi$xXXACCESS_METHOD(fbInjector);
      dataRankModule.packageUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(fbInjector);
      dataRankModule.context = ApplicationContextProvider.getContext(fbInjector);
      dataRankModule.softErrorHelper = UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(fbInjector);
      dataRankModule.backgroundDataStatsManager = StatsModule.$ul_$xXXcom_meltelio_spaceship_stats_BackgroundDataStatsManager$xXXACCESS_METHOD(fbInjector);
    } else {
      AppInjector.injectMembers(DataRankModule.class, dataRankModule, context);
    }
  }

  /* package */ static void setDependencies(DataRankModule dataRankModule, WebApi webApi, PackageUtils packageUtils, Context context, SoftErrorHelper softErrorHelper, BackgroundDataStatsManager backgroundDataStatsManager) {
    // Used by DataRankModuleAutoProvider.inject to set all five dependencies at once.
    dataRankModule.webApi = webApi;
    dataRankModule.packageUtils = packageUtils;
    dataRankModule.context = context;
    dataRankModule.softErrorHelper = softErrorHelper;
    dataRankModule.backgroundDataStatsManager = backgroundDataStatsManager;
  }

  @Override
  public String getName() {
    return "DataRankModule";
  }

  @ReactMethod
  public void getHighDataRankApps(final Promise promise) {
    // A new MobileUtilsImpl is built on each call to read the local country ISO code, which is
    // sent along with the package list.
    String countryCode = (new MobileUtilsImpl(context)).getLocalCountryIso();
    webApi.getHighDataRankApps(packageUtils.getNonSystemInstalledPackageNames(),
            countryCode,
            new HighDataRankCallback(this, promise),
            true);
  }

  @ReactMethod
  public void getMaliciousApps(final Promise promise) {
    // Unlike the high-data-rank query, this request sends only the package names, with no country
    // code.
    webApi.getMaliciousApps(packageUtils.getNonSystemInstalledPackageNames(),
      new MaliciousAppsCallback(this, promise));
  }
}
