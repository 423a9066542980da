/*
 * Maps an event number to its name string: 1 gives DEEP_NETWORK_DATA_GENERAL, and every other int,
 * including zero and negatives, gives UNDEFINED_QPL_EVENT.
 */
package com.facebook.quicklog.identifiers;

public final class DeepNetworkEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "DEEP_NETWORK_DATA_GENERAL";
                break;
            }
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
