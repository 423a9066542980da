/*
 * Describes the event raised when app blocking cannot take effect because the local VPN is not
 * running, and carries only the blocked app's package name. The descriptor builds its header and
 * its React Native and native maps from that name, and its shouldReplace answers true for any
 * incoming event.
 */
package com.meltelio.spaceship.event.blocking;

import com.facebook.StringResources;
import com.facebook.react.bridge.ce;
import com.facebook.react.bridge.cl;
import com.google.gson.annotations.SerializedName;
import com.meltelio.spaceship.event.EventConfig;
import com.meltelio.spaceship.event.EventConstants;
import com.meltelio.spaceship.event.SpaceshipEvent;
import com.meltelio.spaceship.event.WritableEventDescriptor;
import com.meltelio.spaceship.event.action.ActionFactory;
import com.meltelio.spaceship.event.action.ActionType;
import com.meltelio.spaceship.event.action.EventAction;

import java.util.Map;

public final class VpnNotConnectedEventDescriptor extends WritableEventDescriptor {
    @SerializedName("packageName")
    public String packageName;

    /**
     * Leaves packageName null. The field is set only by assignment, for example when Gson fills
     * the SerializedName field.
     */
    public VpnNotConnectedEventDescriptor() {
    }

    public VpnNotConnectedEventDescriptor(String packageName) {
        // Priority 0, with the default timeout and the VPN_NOT_CONNECTED type.
        super(ActionType.ACTIVATE_VPN_FOR_APP_BLOCKING_EVENT_ACTION, 0, com.meltelio.spaceship.event.EventType.VPN_NOT_CONNECTED, EventConstants.DEFAULT_TIMEOUT);
        this.packageName = packageName;
    }

    @Override
    public final String getId() {
        // A fixed id, the same for every package, which VpnNotConnectedTrigger passes to
        // removeEventById to clear the event.
        return "VpnNotConnectedForBlocking";
    }

    @Override
    protected final EventAction createAction(ActionFactory actionFactory) {
        return actionFactory.createAction(EventActionType);
    }

    @Override
    public final boolean shouldReplace(SpaceshipEvent event) {
        // Returns true for every event, whatever its type or priority.
        return true;
    }

    @Override
    public final String getHeader(EventConfig eventConfig) {
        return eventConfig.getString(StringResources.app_blocking_disabled_notification_header, new Object[]{eventConfig.getText(packageName)});
    }

    @Override
    public final String getDescription(EventConfig eventConfig) {
        return eventConfig.getString(StringResources.app_blocking_disabled_notification_description, new Object[0]);
    }

    @Override
    public final ce toMapForReactNative(EventConfig eventConfig) {
        cl map = toWritableMap();
        map.putString("packageName", packageName);
        // appName is resolved from the package name through EventConfig.getText each time the map
        // is built. The native map below carries only the package name.
        map.putString("appName", eventConfig.getText(packageName));
        return map;
    }

    @Override
    public final Map<String, String> toNativeMap(EventConfig eventConfig) {
        Map<String, String> nativeMap = super.baseToNativeMap();
        nativeMap.put("packageName", packageName);
        return nativeMap;
    }
}
