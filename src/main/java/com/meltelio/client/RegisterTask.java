package com.meltelio.client;

import android.os.Build;
import android.provider.Settings;

import com.facebook.common.locale.Locales;
import com.google.common.base.Optional;
import com.meltelio.client.utils.TaskRunner;
import com.meltelio.client.webApi.RegisterCallback;
import com.meltelio.client.webApi.RegisterResponse;
import com.meltelio.utils.CrudoIdWrapper;
import com.meltelio.utils.GooglePlayServicesUtils;
import com.meltelio.utils.MobileUtilsImpl;

/**
 * One registration attempt: sends the device's details to register_device; on success it keeps the ids and the
 * session that the backend gave and tells the listeners, on failure it logs the attempt and lets the runner
 * retry. A retry that comes once the device is registered (by another attempt, as onboarding's) sends nothing.
 */
final class RegisterTask implements Runnable, RegisterCallback {
    private final RegistrationManager manager;
    private final MobileUtilsImpl mobileUtils;
    private final String carrierId;
    private final int utcOffset;
    private final Optional<String> advertisingId;
    private final GooglePlayServicesUtils gms;
    private final String installerPackageName;
    private final TaskRunner runner;
    private String osVersion;

    RegisterTask(RegistrationManager manager, MobileUtilsImpl mobileUtils, String carrierId, int utcOffset, Optional<String> advertisingId, GooglePlayServicesUtils gms, String installerPackageName, TaskRunner runner) {
        this.manager = manager;
        this.mobileUtils = mobileUtils;
        this.carrierId = carrierId;
        this.utcOffset = utcOffset;
        this.advertisingId = advertisingId;
        this.gms = gms;
        this.installerPackageName = installerPackageName;
        this.runner = runner;
    }

    @Override
    public void run() {
        if (manager.isRegistered()) {
            return;
        }
        osVersion = manager.runtimeUtils.getNewOsVersion();
        // The SIM's operator code is its MCC (3 digits) followed by its MNC.
        String mcc = carrierId != null && carrierId.length() > 3 ? carrierId.substring(0, 3) : null;
        String mnc = mcc != null ? carrierId.substring(3) : null;
        manager.webApi.register(
                CrudoIdWrapper.getDeviceId(manager.context),
                Locales.getCurrentLocale().toString(),
                "ANDROID",
                utcOffset / 1000,
                mobileUtils.getDeviceImei(),
                osVersion,
                Build.VERSION.SDK_INT,
                Settings.Secure.getString(manager.context.getContentResolver(), Settings.Secure.ANDROID_ID),
                manager.packageUtils.getVersionName(),
                mobileUtils.getCarrierName(),
                mobileUtils.getCarrierCountry(),
                advertisingId.orNull(),
                gms.isAdvertisingTrackingEnabled(),
                mcc,
                mnc,
                Build.BRAND,
                Build.MANUFACTURER,
                Build.MODEL,
                installerPackageName,
                manager.settings.invitationCode().get().orNull(),
                this);
    }

    @Override
    public void onSuccess(RegisterResponse response) {
        if (!RegistrationManager.hasRequiredFields(manager, response)) {
            onFailure(new IllegalStateException("server did not return all expected params"));
            return;
        }
        manager.settings.deviceFBID().set(response.device_id);
        manager.settings.deviceApplicationFBID().set(response.device_application_id);
        manager.settings.accessToken().set(response.session.access_token);
        manager.settings.osVersion().set(osVersion);
        manager.settings.getIsRegisteredOption().set(true);
        manager.logRegistrationSuccess(Locales.getCurrentLocale().toString(), mobileUtils.getLocalCountryIso(), Build.MODEL);
        // What was kept back while the device had no session (ToS, activation, referral) can be reported now.
        manager.ensureExtra();
        RegistrationManager.notifySuccess(manager, response);
    }

    @Override
    public void onFailure(Exception exception) {
        manager.softErrorHelper.reportSoftError("registration failed", exception);
        manager.logRegistrationFailure(String.valueOf(exception.getMessage()), runner.getRetryNum());
        RegistrationManager.notifyFailure(manager, exception);
        runner.failed();
    }
}
