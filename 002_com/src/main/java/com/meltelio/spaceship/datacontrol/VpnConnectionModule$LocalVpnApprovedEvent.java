package com.meltelio.spaceship.datacontrol;

public enum VpnConnectionModule$LocalVpnApprovedEvent {
  Event
}
