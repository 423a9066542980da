/*
 * Maps event numbers 1 to 5 to name strings and anything else to UNDEFINED_QPL_EVENT.
 * QplModuleNames uses it for module 227, so marker 14876675 (227 × 65536 + 3) resolves to
 * FACECAST_FORM_START_RECORDING.
 */
package com.facebook.quicklog.identifiers;

public final class FacecastEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "FACECAST_FORM_ACTIVATE";
                break;
            }
            case 2: {
                eventName = "FACECAST_FORM_CREATE";
                break;
            }
            case 3: {
                eventName = "FACECAST_FORM_START_RECORDING";
                break;
            }
            case 4: {
                eventName = "FACECAST_PLUGIN_ATTACH";
                break;
            }
            case 5: {
                eventName = "FACECAST_PLUGIN_DETACH";
                break;
            }
            // Reached for 0, negatives and anything above 5.
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
