package com.meltelio.client.webApi;

import javax.annotation.Nullable;

/**
 * The backend's API as the app calls it: registration of the device, then the reports and queries made with
 * the device's session. WebApiImpl sends them over HTTP.
 */
public interface WebApi {
    void register(String deviceIdentifier, String locale, String osType, Integer timezoneOffsetSecs, String imeiUniqueIdentifier, String osVersionString, Integer osVersionSdk, String androidDeviceId, String version, String simNetworkOperatorName, String simCountryName, @Nullable String advertisingIdentifier, String isAdvertisingTrackingEnabled, @Nullable String mcc, @Nullable String mnc, String brand, String manufacturer, String model, String installSource, @Nullable String invitationCode, RegisterCallback callback);

    void acceptTos(String tosId, ApiGenericCallback callback);

    void activation(ApiGenericCallback callback);

    void updateReferral(String referralId, ApiGenericCallback callback);

    void updateOsVersion(String osVersionString, int osVersionSdk, ApiGenericCallback callback);

    void syncParams(String syncParamsHash, ApiGenericCallback callback);

    void getAverageBackgroundDataUse(String countryCode, String androidVersion, Iterable<String> packages, ApiGenericCallback callback);

    void updateEmailAddress(String emailAddress, ApiGenericCallback callback);

    void getHighDataRankApps(Iterable<String> packages, String countryCode, DataRankRequestCallback callback, boolean ignoreExperiment);

    void getMaliciousApps(Iterable<String> packages, DataRankRequestCallback callback);

    void updateResearchVersion(String appVersion, ApiGenericCallback callback);

    void getUpdateReleaseInfo(String versionName, String appId, ApiGenericCallback callback);
}
