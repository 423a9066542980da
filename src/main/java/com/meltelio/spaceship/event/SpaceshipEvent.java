/*
 * Declares what an event supplies: id, type, priority, action type, in-app flag and action-taken
 * state, plus header, description and map forms built from an EventConfig.
 */
package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ce;
import com.google.common.collect.ImmutableMap;
import com.meltelio.spaceship.event.action.ActionType;

import java.util.Map;

public interface SpaceshipEvent {
    ImmutableMap<String, String> getAdditionalParameters();

    String getDescription(EventConfig eventConfig);

    ActionType getEventActionType();

    EventType getEventType();

    String getHeader(EventConfig eventConfig);

    String getId();

    int getPriority();

    boolean shouldShowInApp();

    ce toMapForReactNative(EventConfig eventConfig);

    Map<String, String> toNativeMap(EventConfig eventConfig);

    boolean wasActionTaken();
}
