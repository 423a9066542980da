/*
 * Gets usage events from DebugUtils for the given offset, optionally limited to foreground events,
 * and resolves the promise with them as a JavaScript array.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.facebook.react.bridge.Promise;
import com.google.common.collect.ImmutableList;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.app.utils.DebugUtils;

final class UsageEventsTask implements Runnable {
    final InternalSettingsModule module;
    final Promise response;
    final String offset;
    final boolean foreground;

    UsageEventsTask(InternalSettingsModule internalSettingsModule, Promise promise, String offsetMinutes, boolean onlyForeground) {
        this.module = internalSettingsModule;
        this.response = promise;
        this.offset = offsetMinutes;
        this.foreground = onlyForeground;
    }

    public final void run() {
        // The offset arrives from JavaScript as a string and is parsed here. A non-numeric value
        // makes Long.parseLong throw NumberFormatException before resolve is reached.
        this.response.resolve(ReactBridgeConverters.toWritableArray(ImmutableList.copyOf(DebugUtils.getUsageEvents(this.module.context, Long.parseLong(this.offset), this.foreground))));
    }
}
