/*
 * Enumerates the event kinds; each constant carries a string name used when serializing it and an
 * integer notification id.
 */
package com.meltelio.spaceship.event;

public enum EventType {
    DATA_HOGGER("data_hogger", 0),
    VPN_NOT_CONNECTED("vpn_not_connected", 1);
    
    public final int mNotificationId;
    public final String mSerializationName;

    private EventType(String serializationName, int notificationId) {
        this.mSerializationName = serializationName;
        this.mNotificationId = notificationId;
    }
}
