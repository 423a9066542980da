package com.meltelio.spaceship.datacontrol;

/**
 * Event kind; BLOCKED or UNBLOCKED, chosen from a boolean.
 */
public enum SpaceshipNetworkRules$AppBlockEvent$AppBlockEventType {
      BLOCKED,
      UNBLOCKED
    }
