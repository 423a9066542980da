// Stand-in for Facebook's analytics2 Analytics2LoggerBuilder: puts together the app's logger from its
// config, session, app and device info and the class of its uploader.
package com.facebook.analytics2.logger;

import android.content.Context;

public class Analytics2LoggerBuilder {
    final Context context;
    AnalyticsConfig analyticsConfig;
    SessionManager sessionManager;
    AppInfoProvider appInfoProvider;
    DeviceIdProvider deviceIdProvider;
    Class<? extends Uploader> uploaderClass;
    LoggerConfig loggerConfig;

    public Analytics2LoggerBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Analytics2LoggerBuilder setAnalyticsConfig(AnalyticsConfig analyticsConfig) {
        this.analyticsConfig = analyticsConfig;
        return this;
    }

    public Analytics2LoggerBuilder setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        return this;
    }

    public Analytics2LoggerBuilder setAppInfoProvider(AppInfoProvider appInfoProvider) {
        this.appInfoProvider = appInfoProvider;
        return this;
    }

    public Analytics2LoggerBuilder setDeviceIdProvider(DeviceIdProvider deviceIdProvider) {
        this.deviceIdProvider = deviceIdProvider;
        return this;
    }

    public Analytics2LoggerBuilder setUploaderClass(Class<? extends Uploader> uploaderClass) {
        this.uploaderClass = uploaderClass;
        return this;
    }

    public Analytics2LoggerBuilder setLoggerConfig(LoggerConfig loggerConfig) {
        this.loggerConfig = loggerConfig;
        return this;
    }

    public Analytics2Logger build() {
        if (analyticsConfig == null || sessionManager == null || appInfoProvider == null || deviceIdProvider == null
                || uploaderClass == null) {
            throw new IllegalStateException(
                    "The analytics config, session manager, app info, device id and uploader class are required");
        }
        if (loggerConfig == null) {
            loggerConfig = new DefaultLoggerConfig();
        }
        return new Analytics2Logger(this);
    }
}
