package com.meltelio.analytics;

import com.facebook.analytics2.logger.AnalyticsConfig;

/**
 * The app's analytics config: it does not thin out its sampled events, each occurrence is logged.
 */
public class MeltelioAnalyticsConfig implements AnalyticsConfig {
    @Override
    public int getSamplingRate(String moduleName, String eventName) {
        return 1;
    }
}
