// Stand-in for Facebook's analytics2 EventCategory: the name under which some files give an event's
// EventLogType.
package com.facebook.analytics2.logger;

public enum EventCategory {
    CLIENT_EVENT,
    EXPERIMENT;

    EventLogType toLogType() {
        return EventLogType.valueOf(name());
    }
}
