/*
 * Turns an event number into a fixed name string, and QplModuleNames calls it for module 146 with
 * the marker's low 16 bits.
 */
package com.facebook.quicklog.identifiers;

public final class DiskConnectionStoreEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            case 1: {
                eventName = "DISK_CONNECTION_STORE_DISKCONNECTIONSTORE_ADD_PAGE";
                break;
            }
            case 2: {
                eventName = "DISK_CONNECTION_STORE_DISKCONNECTIONSTORE_INITIALIZE";
                break;
            }
            case 9: {
                eventName = "DISK_CONNECTION_STORE_CONSISTENCY_NOTIFICATION";
                break;
            }
            // Numbers 3 to 8, 0, negatives and anything above 9 land here, so every gap in the
            // numbering returns UNDEFINED_QPL_EVENT.
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
