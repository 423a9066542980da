// Stand-in for Facebook's analytics2 EventLogType: the log that an event goes to on the backend.
package com.facebook.analytics2.logger;

public enum EventLogType {
    CLIENT_EVENT("client_event"),
    EXPERIMENT("experiment");

    private final String protocolValue;

    EventLogType(String protocolValue) {
        this.protocolValue = protocolValue;
    }

    public String getProtocolValue() {
        return protocolValue;
    }
}
