package com.meltelio.spaceship.datacontrol;

public class SpaceshipNetworkRules$AppBlockEvent {
    public final String packageName;
    public final SpaceshipNetworkRules$AppBlockEvent$AppBlockEventType eventType;

    /**
     * blocked true gives BLOCKED, false gives UNBLOCKED; packageName is stored unchecked.
     */
    public SpaceshipNetworkRules$AppBlockEvent(String packageName, boolean blocked) {
      this.packageName = packageName;
      this.eventType = blocked ? SpaceshipNetworkRules$AppBlockEvent$AppBlockEventType.BLOCKED
          : SpaceshipNetworkRules$AppBlockEvent$AppBlockEventType.UNBLOCKED; 
    }
  }
