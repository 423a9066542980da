/*
 * Names the three kinds of event, each pairing a serialization string with a notification id.
 */
package com.meltelio.spaceship.event;

public enum EventType {
    DATA_HOGGER("data_hogger", 0),
    VPN_NOT_CONNECTED("vpn_not_connected", 1),
    INSTALL_APP("install_app", 2);

    public final String mSerializationName;
    /**
     * Ids run 0 to 2, one distinct value per constant.
     */
    public final int mNotificationId;

    EventType(String serializationName, int notificationId) {
        mSerializationName = serializationName;
        mNotificationId = notificationId;
    }
}
