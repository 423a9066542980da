// Stand-in for Facebook's ACRA ErrorReporter (crash reporting, not published): it keeps the custom data
// that the app attaches to crash reports. Reports are not sent anywhere.
package com.facebook.acra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorReporter {
    private final Map<String, String> customData = new ConcurrentHashMap<>();

    public void putCustomData(String key, String value) {
        customData.put(key, value);
    }

}
