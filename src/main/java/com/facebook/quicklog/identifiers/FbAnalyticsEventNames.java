/*
 * Only event number 2 has a name here; 1, 0 and every other value return UNDEFINED_QPL_EVENT.
 * QplModuleNames calls it for module 125.
 */
package com.facebook.quicklog.identifiers;

public final class FbAnalyticsEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 2: {
                eventName = "FBANALYTICS_ANRREPORT";
                break;
            }
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
