// Stand-in for Facebook's analytics2 EventType: the name under which some files give an event's
// EventLogType.
package com.facebook.analytics2.logger;

public enum EventType {
    CLIENT_EVENT;

    EventLogType toLogType() {
        return EventLogType.valueOf(name());
    }
}
