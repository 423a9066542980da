/*
 * Resolves event numbers 1 and 2 to name strings and everything else to UNDEFINED_QPL_EVENT;
 * QplModuleNames routes module 15 here with the marker's low 16 bits.
 */
package com.facebook.quicklog.identifiers;

public final class DrawableHierarchyEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "DRAWABLEHIERARCHY_DRAWABLE_HIERARCHY_CONTROLLER";
                break;
            }
            case 2: {
                eventName = "DRAWABLEHIERARCHY_IMAGE_DISPLAY";
                break;
            }
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
