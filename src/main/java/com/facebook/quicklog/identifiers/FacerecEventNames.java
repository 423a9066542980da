/*
 * Returns the name string for event numbers 1 to 4 and UNDEFINED_QPL_EVENT otherwise.
 * QplModuleNames routes module 59 here, so marker 3866625 (59 × 65536 + 1) yields
 * FACEREC_SERVER_COMMUNICATION_MARKER.
 */
package com.facebook.quicklog.identifiers;

public final class FacerecEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "FACEREC_SERVER_COMMUNICATION_MARKER";
                break;
            }
            case 2: {
                eventName = "FACEREC_FILE_DETECTION_PERF_MARKER_NAME";
                break;
            }
            case 3: {
                eventName = "FACEREC_BITMAP_DETECTION_PERF_MARKER_NAME";
                break;
            }
            case 4: {
                eventName = "FACEREC_FRAME_DETECTION_PERF_MARKER_NAME";
                break;
            }
            // Covers 0, negatives and anything from 5 up.
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
