/*
 * Returns DIVEBAR_DIVEBAR_SURFACE_LOAD for event number 1 and UNDEFINED_QPL_EVENT for any other;
 * QplModuleNames routes module 95 here.
 */
package com.facebook.quicklog.identifiers;

public final class DivebarEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "DIVEBAR_DIVEBAR_SURFACE_LOAD";
                break;
            }
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
