/*
 * Gives ENTRYPOINTS_LOGGING_MESSENGER_LOGGING_ENTRYPOINTS for event number 1 and
 * UNDEFINED_QPL_EVENT otherwise; QplModuleNames calls it for module 275.
 */
package com.facebook.quicklog.identifiers;

public final class EntryPointsEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "ENTRYPOINTS_LOGGING_MESSENGER_LOGGING_ENTRYPOINTS";
                break;
            }
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
