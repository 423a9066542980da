/*
 * Gathers device, app, user and build details and sends them to the web API as one registration
 * request, with a RegisterCallback bound to this runnable to handle the reply. The fields hold the
 * caller's inputs. They are read here, and the callback also reads userInfo and listener.
 */
package com.meltelio.client;

import android.os.Build;

import com.google.common.base.Optional;

import com.meltelio.client.listener.RegistrationListener;
import com.meltelio.utils.AppInfo;
import com.meltelio.utils.DeviceIds;
import com.meltelio.utils.GpsAdvertisingIdHelper;
import com.meltelio.utils.UserInfo;

final class RegisterRunnable implements Runnable {
    final UserInfo userInfo;
    final String identifier;
    final int appVersion;
    final Optional extra;

    final GpsAdvertisingIdHelper adIdHelper;
    final String pushToken;
    final RegistrationListener listener;
    final Client client;

    RegisterRunnable(Client client, UserInfo userInfo, String identifier,
                     int appVersion, Optional extra, GpsAdvertisingIdHelper adIdHelper,
                     String pushToken, RegistrationListener callback) {
        this.client = client;
        this.userInfo = userInfo;
        this.identifier = identifier;
        this.appVersion = appVersion;
        this.extra = extra;
        this.adIdHelper = adIdHelper;
        this.pushToken = pushToken;
        this.listener = callback;
    }

    @Override
    public final void run() {
        // The tos field and the tos version are both derived from the same identifier string.
        String tosField = UserInfo.extractTosField(this.identifier);
        String tosVersion = UserInfo.extractTosVersion(this.identifier);
        // Absent optional values are sent as null: the raw extra is cast to String only when
        // present, and the stored registration extra from preferences goes through orNull. The
        // platform is sent as the literal ANDROID.
        this.client.webApi.register(DeviceIds.getDeviceIdentifier(this.client.context), this.client.locales.getCurrentLocale().toString(), "ANDROID", this.appVersion, AppInfo.getVersionName(this.client.context), Build.VERSION.RELEASE, Build.VERSION.SDK_INT, AppInfo.getInstallerPackage(this.client.context), this.client.deviceDetails.getDetails(), this.userInfo.getId(), this.userInfo.getRegion(), this.extra.isPresent() ? (String) this.extra.get() : null, this.adIdHelper.getAdvertisingId(), tosField, tosVersion, Build.BRAND, Build.MANUFACTURER, Build.MODEL, this.pushToken, (String) this.client.preferences.registrationExtra().get().orNull(), this.client.environmentInfo.describe(), new RegisterCallback(this));
    }
}
