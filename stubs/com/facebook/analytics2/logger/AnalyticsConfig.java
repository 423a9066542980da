// Stand-in for Facebook's analytics2 AnalyticsConfig: the app's sampling of the events that are created
// as sampled.
package com.facebook.analytics2.logger;

public interface AnalyticsConfig {
    /** 1 in how many occurrences of the sampled event are logged; 0 or less: none. */
    int getSamplingRate(String moduleName, String eventName);
}
