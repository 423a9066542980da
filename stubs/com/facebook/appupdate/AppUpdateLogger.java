// Stand-in for Facebook's appupdate AppUpdateLogger: the app's analytics for the updater's user actions and
// errors, each with the operation it concerns.
package com.facebook.appupdate;

import javax.annotation.Nullable;

import org.json.JSONObject;

public abstract class AppUpdateLogger {
    public abstract void logEvent(String event, @Nullable JSONObject operation);

    public abstract void logError(String event, @Nullable JSONObject operation, @Nullable Throwable error);
}
