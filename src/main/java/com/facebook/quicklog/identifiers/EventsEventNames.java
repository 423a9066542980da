/*
 * Translates an event number of module 6 into its name string, reached from QplModuleNames when a
 * marker's upper 16 bits equal 6. The numbers are sparse, running from 9 to 37 with holes, and
 * every miss returns UNDEFINED_QPL_EVENT rather than null or an exception.
 */
package com.facebook.quicklog.identifiers;

public final class EventsEventNames {
    public static String getEventName(int eventId) {
        String eventName;
        switch (eventId) {
            // Numbers 0 to 8 have no case, so 9 is the lowest defined event; marker 393225 (6 ×
            // 65536 + 9) arrives here as 9 and returns EVENTS_DASHBOARD.
            case 9: {
                eventName = "EVENTS_DASHBOARD";
                break;
            }
            case 10: {
                eventName = "EVENTS_PERMALINK";
                break;
            }
            case 11: {
                eventName = "EVENTS_FEED_TTI";
                break;
            }
            case 12: {
                eventName = "EVENTS_GUEST_LIST_TTI";
                break;
            }
            case 13: {
                eventName = "EVENTS_MESSAGE_GUESTS_TTI";
                break;
            }
            case 14: {
                eventName = "EVENTS_EVENTS_DASHBOARD_CHANGED_FILTER_LOAD_MARKER";
                break;
            }
            // 15 has no case between 14 and 16, so it falls to the default.
            case 16: {
                eventName = "EVENTS_EVENT_CREATE_TTI";
                break;
            }
            case 17: {
                eventName = "EVENTS_EVENTS_COMPOSER_LAUNCH_TTI_MARKER";
                break;
            }
            case 18: {
                eventName = "EVENTS_EVENTS_DASHBOARD_TTI_MARKER";
                break;
            }
            case 19: {
                eventName = "EVENTS_EVENTS_BIRTHDAYS_TTI";
                break;
            }
            case 20: {
                eventName = "EVENTS_EVENT_INVITE_PICKER_TTI";
                break;
            }
            case 21: {
                eventName = "EVENTS_EVENT_PERMALINK_TTI_MARKER";
                break;
            }
            case 22: {
                eventName = "EVENTS_EVENTS_PERMALINK_LOAD_COVER_PHOTO_TTI";
                break;
            }
            // Numbers 23 to 31 are unassigned before this case, and 33 to 35 after it.
            case 32: {
                eventName = "EVENTS_EVENT_COLLECTION_TTI";
                break;
            }
            case 36: {
                eventName = "EVENTS_DASHBOARD_FETCH_BIRTHDAYS";
                break;
            }
            case 37: {
                eventName = "EVENTS_EVENTS_DASHBOARD_LOAD_FIRST_PAGE_OF_FEED_UNITS";
                break;
            }
            // Negative numbers also land here; QplModuleNames passes one when the marker's low 16
            // bits are 32768 or more.
            default: {
                eventName = "UNDEFINED_QPL_EVENT";
            }
        }
        return eventName;
    }
}
