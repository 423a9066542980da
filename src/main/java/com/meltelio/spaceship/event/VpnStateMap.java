/*
 * String map seeded at construction with one entry holding whether a local VPN state change is
 * required.
 */
package com.meltelio.spaceship.event;

import java.util.HashMap;

final class VpnStateMap extends HashMap<String, String> {
    final EventManager eventManager;
    final boolean localVpnStateChange;

    VpnStateMap(EventManager eventManager, boolean localVpnStateChange) {
        this.eventManager = eventManager;
        this.localVpnStateChange = localVpnStateChange;
        // String.valueOf stores the flag as the text true or false.
        put("isLocalVpnStateChangeReuired", String.valueOf(localVpnStateChange));
    }
}
