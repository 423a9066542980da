/*
 * Translates event numbers 1 to 3 into fixed name strings and returns UNDEFINED_QPL_EVENT for any
 * other value; QplModuleNames reaches it for module 313.
 */
package com.facebook.quicklog.identifiers;

public final class DittoEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "DITTO_HANDLE_LOGOUT";
                break;
            }
            case 2: {
                eventName = "DITTO_ACCOUNT_SWITCH";
                break;
            }
            case 3: {
                eventName = "DITTO_HANDLE_LOGIN";
                break;
            }
            // Zero and negative numbers fall here as well.
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
