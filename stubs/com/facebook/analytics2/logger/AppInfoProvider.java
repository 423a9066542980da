// Stand-in for Facebook's analytics2 AppInfoProvider: the app that the batches of events come from.
package com.facebook.analytics2.logger;

public interface AppInfoProvider {
    String getAppId();

    String getAppVersionName();

    int getAppVersionCode();
}
