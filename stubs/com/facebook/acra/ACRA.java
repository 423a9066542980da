// Stand-in for Facebook's ACRA entry point: sets up the crash reporter for the application. Nothing is
// sent anywhere.
package com.facebook.acra;

import com.facebook.common.errorreporting.ErrorReportingConfig;

public final class ACRA {
    public static final String LOG_TAG = "ACRA";

    private ACRA() {
    }

    public static ErrorReporter init(ErrorReportingConfig config) {
        return new ErrorReporter();
    }
}
