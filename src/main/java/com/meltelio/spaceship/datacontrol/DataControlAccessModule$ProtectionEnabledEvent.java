package com.meltelio.spaceship.datacontrol;

public enum DataControlAccessModule$ProtectionEnabledEvent {
        Event
}
