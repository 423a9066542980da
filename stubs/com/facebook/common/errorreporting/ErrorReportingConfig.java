// Stand-in for Facebook's ErrorReportingConfig: where ACRA would send an app's crash reports. The stand-in
// of ACRA sends nothing, so the address only names the app.
package com.facebook.common.errorreporting;

import android.app.Application;
import android.net.Uri;

public class ErrorReportingConfig {
    public ErrorReportingConfig(Application application, String reportUri, boolean debug) {
    }

    public static Uri forAppId(String appId) {
        return new Uri.Builder().scheme("acra").authority("reports").appendQueryParameter("app_id", appId).build();
    }
}
